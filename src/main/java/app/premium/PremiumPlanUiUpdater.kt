/*
 * Switches the premium screen between its monthly and yearly free-trial choices: kind 0 picks
 * monthly and any other kind picks yearly. Each branch records the offer id on the fragment and
 * swaps the yellow highlight and the two images between the containers. It then writes the
 * follow-up price line and the linked text from the stored price. monthlyPlanId and yearlyPlanId
 * must already hold price strings, which PremiumProductsHandler fills.
 */
package app.premium

import app.ui.binding.FragmentPremiumBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import androidx.core.content.ContextCompat as d_2

class PremiumPlanUiUpdater(
    val fragment: PremiumFragment,
    val binding: FragmentPremiumBinding,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            fragment.trialOfferId = "monthly-freetrial"
            val ad = binding.nativeAd
            ad.adContainer.strokeColor = d_2.getColor(fragment.requireContext(), R.color.accentYellow)
            ad.bodyText.setImageResource(R.drawable.freetrialbg2)
            ad.mediaContainer.strokeColor = d_2.getColor(fragment.requireContext(), R.color.white)
            ad.favicon.setImageResource(R.drawable.button_tinted)
            // then_price is formatted with two arguments: the stored monthly price and "/mo".
            ad.ratingText.text = fragment.getString(R.string.then_price, fragment.monthlyPlanId, "/mo")
            fragment.setLinkedText(fragment.binding.nativeAd.desc, fragment.monthlyPlanId)
            // Unit is returned so that each branch matches the () -> Any? type.
            Unit
        }
        else -> {
            fragment.trialOfferId = "yearly-freetrial"
            val ad = binding.nativeAd
            ad.mediaContainer.strokeColor = d_2.getColor(fragment.requireContext(), R.color.accentYellow)
            ad.favicon.setImageResource(R.drawable.freetrialbg2)
            ad.adContainer.strokeColor = d_2.getColor(fragment.requireContext(), R.color.white)
            ad.bodyText.setImageResource(R.drawable.button_tinted)
            ad.ratingText.text = fragment.getString(R.string.then_price, fragment.yearlyPlanId, "/yr")
            fragment.setLinkedText(fragment.binding.nativeAd.desc, fragment.yearlyPlanId)
            Unit
        }
    }
}
