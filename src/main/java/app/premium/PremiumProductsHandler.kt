/*
 * Handles three callbacks for the premium fragment, chosen by kind. Kind 0 takes a map of product
 * details and picks one entry by how the screen was opened. It reads monthly, yearly and trial
 * offers from that entry and writes their prices into the fragment's fields and binding text. Kind
 * 1 only casts its argument to Boolean. Any other kind hides the loading view and shows a toast
 * when the Boolean result is false.
 */
package app.premium

import com.android.billingclient.api.h_2
import com.android.billingclient.api.i
import com.android.billingclient.api.j
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import text.StringUtils
import app.utils.ViewUtils

class PremiumProductsHandler(
    val fragment: PremiumFragment,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val responseMap = p1 as Map<String?, j?>
                // fromSplash is tested first, so the splash key wins when both flags are set. With
                // neither flag set, the details are cleared and nothing below runs.
                if (fragment.fromSplash) {
                    fragment.monthlyProductDetails = responseMap["mar25_splash_yearly"]
                } else if (fragment.fromPremium) {
                    fragment.monthlyProductDetails = responseMap["mar25_ondemand_iap"]
                } else {
                    fragment.monthlyProductDetails = null
                }
                val productDetails = fragment.monthlyProductDetails
                if (productDetails != null) {
                    // Each lookup passes an ISO 8601 period: one month, one year or three days. A
                    // null result skips that offer's block.
                    val monthlyDetails = PremiumFragment.findSubscriptionOfferDetails(productDetails, "P1M")
                    val yearlyDetails = PremiumFragment.findSubscriptionOfferDetails(productDetails, "P1Y")
                    val freeTrialOffer = PremiumFragment.findSubscriptionOfferDetails(productDetails, "P3D")
                    if (monthlyDetails != null) {
                        // The offer's first pricing phase must exist, or the index throws. Its a
                        // is stored as monthlyPrice.
                        val monthlyPrice = (monthlyDetails.c.b[0] as h_2).a
                        // monthlyPlanId holds the price string itself, which PremiumPlanUiUpdater
                        // later reads.
                        fragment.monthlyPlanId = monthlyPrice
                        val binding = fragment.binding
                        binding.nativeAd.ageText.text = StringUtils.appendSuffix(monthlyPrice, "/mo")
                    }
                    if (yearlyDetails != null) {
                        val yearlyPrice = (yearlyDetails.c.b[0] as h_2).a
                        fragment.yearlyPlanId = yearlyPrice
                        val binding = fragment.binding
                        binding.nativeAd.priceText.text = StringUtils.appendSuffix(yearlyPrice, "/yr")
                        // The yearly price fills the follow-up lines on both the trial card and
                        // the plans layer, so both start with yearly wording.
                        binding.nativeAd.ratingText.text = fragment.getString(R.string.then_price, yearlyPrice, "/yr")
                        binding.plans.plansImage.text = fragment.getString(R.string.then_price, yearlyPrice, "/yr")
                    }
                    if (freeTrialOffer != null) {
                        // Only requires the first pricing phase to exist; the value is not used.
                        val freeTrialPrice = freeTrialOffer.c.b[0] as h_2
                    }
                    // Scans every offer in h for the first one whose first phase has b equal to
                    // "P1Y". This is separate from the yearly lookup above. Each offer scanned
                    // must have at least one phase.
                    val freeTrialYearly = (
                        productDetails.h
                            ?.firstOrNull { offerDetails ->
                                ((offerDetails as i).c.b[0] as h_2).b == "P1Y"
                            } as i?
                        )
                        ?.c
                        ?.b
                        ?.get(0)
                        ?.let { it as h_2 }
                        ?.a
                    if (freeTrialYearly != null) {
                        // The legal text goes on the layer the entry shows: the trial cards under the
                        // splash popup, the plans from premium.
                        if (fragment.fromSplash) {
                            fragment.setLinkedText(fragment.binding.nativeAd.desc, freeTrialYearly)
                            fragment.trialOfferId = "yearly-freetrial"
                        } else if (fragment.fromPremium) {
                            fragment.setLinkedText(fragment.binding.plans.desc, freeTrialYearly)
                            fragment.trialOfferId = "yearly-freetrial"
                        }
                    }
                    // Both detail fields end up pointing at the same object.
                    fragment.yearlyProductDetails = fragment.monthlyProductDetails
                }
                return Unit
            }
            1 -> {
                // The value is not used.
                val result = p1 as Boolean
                return Unit
            }
            else -> {
                // A null result throws at the !! below, after the loading view has already been
                // hidden.
                val result = p1 as Boolean?
                ViewUtils.hide(fragment.binding.loadingAnim)
                if (!result!!) {
                    // With no attached activity, the toast is skipped.
                    fragment.activity?.let { activity ->
                        ViewUtils.showToast(activity, fragment.getString(R.string.verification_failed))
                    }
                }
                return Unit
            }
        }
    }
}
