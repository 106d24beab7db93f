/*
 * Builds the premium fragment's binding by inflating fragment_premium and checking, one id at a
 * time, that each expected child exists and has the expected class. The nested layouts native_ad
 * and plans are each searched from their own root. Ids repeated in both, such as cta_button,
 * favicon, desc, scroll_view, terms_text and body_text, therefore resolve separately. A missing id
 * throws NullPointerException naming the resource, and a view of the wrong class throws
 * ClassCastException from the cast. Only some of the checked views are passed on to
 * NativeAdContentBinding, PremiumPlansBinding and finally FragmentPremiumBinding.
 */
package app.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FragmentPremiumBinding
import app.ui.binding.NativeAdContentBinding
import app.ui.binding.PremiumPlansBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import j9.l_2

/**
 * As an object of the (LayoutInflater, ViewGroup?, Boolean) function type, it can be passed
 * wherever a factory of that shape is expected, and it keeps no state between calls.
 */
object PremiumBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentPremiumBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentPremiumBinding = run {
        // Inflating with attachToParent false still lets parent supply layout parameters for the
        // root, while attaching is left to the next step.
        val root = inflater.inflate(R.layout.fragment_premium, parent, false)
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or the !! throws
            // NullPointerException.
            parent!!.addView(root)
        }

        // Views that are not kept in a binding are still required to be present.
        val nativeAd =
            l_2.i(root, R.id.native_ad)
                ?.let { adRoot ->
                    val ctaButton = l_2.i(adRoot, R.id.cta_button)
                        ?.let { it as MaterialButton }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.cta_button)}")
                    // cta_button and favicon are both kept. favicon must be an AppCompatImageView
                    // or one of its subclasses.
                    val favicon = l_2.i(adRoot, R.id.favicon)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.favicon)}")
                    // media_container and ad_container must both be MaterialCardView, and both are
                    // kept.
                    val mediaContainer = l_2.i(adRoot, R.id.media_container)
                        ?.let { it as MaterialCardView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.media_container)}")
                    val adContainer = l_2.i(adRoot, R.id.ad_container)
                        ?.let { it as MaterialCardView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.ad_container)}")
                    // info_card is checked for presence and type only, and its reference is
                    // dropped.
                    l_2.i(adRoot, R.id.info_card)
                        ?.let { it as MaterialCardView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.info_card)}")
                    // desc only needs to be a TextView, which is looser than the MaterialTextView
                    // checks below. It is kept.
                    val desc = l_2.i(adRoot, R.id.desc)
                        ?.let { it as TextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.desc)}")
                    // header_image, logo_image and badge_image are checked and dropped, unlike
                    // icon_image below, which is kept.
                    l_2.i(adRoot, R.id.header_image)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.header_image)}")
                    l_2.i(adRoot, R.id.logo_image)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.logo_image)}")
                    l_2.i(adRoot, R.id.badge_image)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.badge_image)}")
                    val iconImage = l_2.i(adRoot, R.id.icon_image)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.icon_image)}")
                    // content_layout must be a ConstraintLayout and scroll_view a ScrollView;
                    // neither is kept.
                    l_2.i(adRoot, R.id.content_layout)
                        ?.let { it as ConstraintLayout }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.content_layout)}")
                    l_2.i(adRoot, R.id.scroll_view)
                        ?.let { it as ScrollView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.scroll_view)}")
                    // title_text is checked as a MaterialTextView and dropped. age_text, below, is
                    // the first text view here that is kept.
                    l_2.i(adRoot, R.id.title_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.title_text)}")
                    val ageText = l_2.i(adRoot, R.id.age_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.age_text)}")
                    l_2.i(adRoot, R.id.subtitle_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.subtitle_text)}")
                    // price_text is kept. The text views after it, from features_text to
                    // then_text, are only checked.
                    val priceText = l_2.i(adRoot, R.id.price_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.price_text)}")
                    l_2.i(adRoot, R.id.features_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.features_text)}")
                    l_2.i(adRoot, R.id.privacy_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.privacy_text)}")
                    l_2.i(adRoot, R.id.security_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.security_text)}")
                    l_2.i(adRoot, R.id.terms_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.terms_text)}")
                    l_2.i(adRoot, R.id.then_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${adRoot.resources.getResourceName(R.id.then_text)}")
                    // rating_text must be an AppCompatImageView and is kept.
                    val ratingText = l_2.i(adRoot, R.id.rating_text)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${adRoot.resources
                                .getResourceName(R.id.rating_text)}",
                        )
                    // body_text must be a MaterialTextView and is the last view of this layout
                    // that is kept.
                    val bodyText = l_2.i(adRoot, R.id.body_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${adRoot.resources
                                .getResourceName(R.id.body_text)}",
                        )
                    // The native_ad view itself must be a ConstraintLayout to serve as this
                    // binding's root. It is passed first, followed by the ten kept children in
                    // lookup order.
                    NativeAdContentBinding(
                        adRoot as ConstraintLayout,
                        ctaButton,
                        favicon,
                        mediaContainer,
                        adContainer,
                        desc,
                        iconImage,
                        ageText,
                        priceText,
                        ratingText,
                        bodyText,
                    )
                }
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources
                        .getResourceName(R.id.native_ad)}",
                )
        // ad_icon is looked up from the outer root again and may be any ImageView.
        val adIcon =
            l_2.i(root, R.id.ad_icon)?.let { it as ImageView }
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.ad_icon)}",
                )
        // ad_progress is checked as a ProgressBar but not kept.
        l_2.i(root, R.id.ad_progress)?.let { it as ProgressBar }
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.ad_progress)}",
            )
        // loading_anim is kept, and PremiumProductsHandler hides it through binding.loadingAnim
        // when a result arrives.
        val loadingAnim =
            l_2.i(root, R.id.loading_anim)
                ?.let { it as ConstraintLayout }
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources.getResourceName(R.id.loading_anim)}",
                )
        // plans is checked the same way, with every lookup starting from plansRoot.
        // PremiumProductsHandler reaches it through binding.plans.
        val plans =
            l_2.i(root, R.id.plans)
                ?.let { plansRoot ->
                    val ctaButton = l_2.i(plansRoot, R.id.cta_button)
                        ?.let { it as MaterialButton }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.cta_button)}")
                    val favicon = l_2.i(plansRoot, R.id.favicon)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.favicon)}")
                    // This desc again only needs to be a TextView and is kept.
                    val desc = l_2.i(plansRoot, R.id.desc)
                        ?.let { it as TextView }
                        ?: throw NullPointerException(
                            "Missing required view with ID: ${plansRoot.resources
                                .getResourceName(R.id.desc)}",
                        )
                    // plans_image, plans_image_min and plans_icon are checked as
                    // AppCompatImageView and dropped.
                    l_2.i(plansRoot, R.id.plans_image)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.plans_image)}")
                    l_2.i(plansRoot, R.id.plans_image_min)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.plans_image_min)}")
                    l_2.i(plansRoot, R.id.plans_icon)
                        ?.let { it as AppCompatImageView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.plans_icon)}")
                    l_2.i(plansRoot, R.id.scroll_view)
                        ?.let { it as ScrollView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.scroll_view)}")
                    // card_1 to card_3, their descriptions and terms_text must all be
                    // MaterialTextView; none of them is kept.
                    l_2.i(plansRoot, R.id.card_1)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.card_1)}")
                    l_2.i(plansRoot, R.id.card_1_description)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.card_1_description)}")
                    l_2.i(plansRoot, R.id.card_2)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.card_2)}")
                    l_2.i(plansRoot, R.id.card_2_description)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.card_2_description)}")
                    l_2.i(plansRoot, R.id.terms_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.terms_text)}")
                    l_2.i(plansRoot, R.id.card_3)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.card_3)}")
                    l_2.i(plansRoot, R.id.card_3_description)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.card_3_description)}")
                    // divider has no cast, so any view type passes. Only its presence is required,
                    // and it is kept.
                    val divider =
                        l_2.i(plansRoot, R.id.divider)
                            ?: throw NullPointerException(
                                "Missing required view with ID: ${plansRoot.resources
                                    .getResourceName(R.id.divider)}",
                            )
                    val bodyText = l_2.i(plansRoot, R.id.body_text)
                        ?.let { it as MaterialTextView }
                        ?: throw NullPointerException("Missing required view with ID: ${plansRoot.resources.getResourceName(R.id.body_text)}")
                    // The plans view must be a ConstraintLayout. The binding gets it first,
                    // followed by the five kept children in lookup order.
                    PremiumPlansBinding(
                        plansRoot as ConstraintLayout,
                        ctaButton,
                        favicon,
                        desc,
                        divider,
                        bodyText,
                    )
                }
                ?: throw NullPointerException(
                    "Missing required view with ID: ${root.resources
                        .getResourceName(R.id.plans)}",
                )
        // The inflated root must be a FrameLayout. The final binding holds it and the four kept
        // views by name.
        FragmentPremiumBinding(
            root = root as FrameLayout,
            nativeAd = nativeAd,
            adIcon = adIcon,
            loadingAnim = loadingAnim,
            plans = plans,
        )
    }
}
