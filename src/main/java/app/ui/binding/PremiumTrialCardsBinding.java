package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

/**
 * The premium screen's free-trial cards (premium_trial_cards), included as "native_ad" in fragment_premium:
 * adContainer is the monthly card with its background image bodyText and price ageText, mediaContainer the
 * yearly card with its background image favicon and price priceText; ratingText tells the price after the
 * trial and desc holds the legal text.
 */
public final class PremiumTrialCardsBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialCardView adContainer;
    public final ImageView bodyText;
    public final TextView ageText;
    public final MaterialCardView mediaContainer;
    public final ImageView favicon;
    public final TextView priceText;
    public final TextView ratingText;
    public final TextView desc;

    private PremiumTrialCardsBinding(LinearLayout root, MaterialCardView adContainer, ImageView bodyText,
                                     TextView ageText, MaterialCardView mediaContainer, ImageView favicon,
                                     TextView priceText, TextView ratingText, TextView desc) {
        this.root = root;
        this.adContainer = adContainer;
        this.bodyText = bodyText;
        this.ageText = ageText;
        this.mediaContainer = mediaContainer;
        this.favicon = favicon;
        this.priceText = priceText;
        this.ratingText = ratingText;
        this.desc = desc;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static PremiumTrialCardsBinding bind(View rootView) {
        return new PremiumTrialCardsBinding((LinearLayout) rootView,
                FragmentPremiumBinding.require(rootView, R.id.ad_container),
                FragmentPremiumBinding.require(rootView, R.id.body_text),
                FragmentPremiumBinding.require(rootView, R.id.age_text),
                FragmentPremiumBinding.require(rootView, R.id.media_container),
                FragmentPremiumBinding.require(rootView, R.id.favicon),
                FragmentPremiumBinding.require(rootView, R.id.price_text),
                FragmentPremiumBinding.require(rootView, R.id.rating_text),
                FragmentPremiumBinding.require(rootView, R.id.desc));
    }
}
