/*
 * Holds the views of a native ad card in one of two forms. Type 0 is built around a
 * ConstraintLayout, and type 1 around a Yandex NativeAdView. Each constructor fixes the type and
 * stores its arguments into the same widened field types, and getRoot uses the type to choose
 * which class to cast root to. inflate covers only the type 1 form: it inflates native_ad_content,
 * requires nine ids to be present, and passes the found views to the second constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

import androidx.viewbinding.ViewBinding;
import app.utils.ViewFinder;

public final class NativeAdContentBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ViewGroup root;
    public final AppCompatButton callToActionButton;
    public final AppCompatImageView iconImage;
    public final FrameLayout mediaContainer;
    public final FrameLayout adContainer;
    public final TextView headlineText;
    public final View bodyText;
    public final ImageView favicon;
    public final TextView ageText;
    public final TextView priceText;
    public final TextView ratingText;

    /**
     * Sets type to 0. The parameters come in a different order from the fields, so the mapping has
     * to be followed by name. In this form bodyText holds an AppCompatImageView, while
     * mediaContainer and adContainer are both MaterialCardViews stored as FrameLayout.
     */
    public NativeAdContentBinding(ConstraintLayout root, MaterialButton callToActionButton, AppCompatImageView iconImage, MaterialCardView mediaContainer, MaterialCardView adContainer, TextView headlineText, AppCompatImageView bodyText, MaterialTextView ageText, MaterialTextView priceText, AppCompatImageView favicon, MaterialTextView ratingText) {
        this.type = 0;
        this.root = root;
        this.callToActionButton = callToActionButton;
        this.iconImage = iconImage;
        this.mediaContainer = mediaContainer;
        this.adContainer = adContainer;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.ageText = ageText;
        this.priceText = priceText;
        this.favicon = favicon;
        this.ratingText = ratingText;
    }

    /**
     * Sets type to 1. In this form mediaContainer receives a Yandex MediaView and adContainer a
     * NativeAdView. Both must be FrameLayout subclasses, because that is the type of the fields
     * they are assigned to.
     */
    public NativeAdContentBinding(NativeAdView root, TextView headlineText, AppCompatButton callToActionButton, TextView bodyText, AppCompatImageView iconImage, ImageView favicon, MediaView mediaContainer, NativeAdView adContainer, TextView ageText, TextView priceText, TextView ratingText) {
        this.type = 1;
        this.root = root;
        this.callToActionButton = callToActionButton;
        this.iconImage = iconImage;
        this.mediaContainer = mediaContainer;
        this.adContainer = adContainer;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.ageText = ageText;
        this.priceText = priceText;
        this.favicon = favicon;
        this.ratingText = ratingText;
    }

    @Override
    public View getRoot() {
        // If root is not the class the case expects, the cast throws a ClassCastException. Type 0
        // bindings have a ConstraintLayout root, and type 1 bindings have a NativeAdView root.
        switch (type) {
            case 0:
                return (ConstraintLayout) root;

            default:
                return (NativeAdView) root;
        }
    }

    public static NativeAdContentBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so the caller has to add the returned
        // root to a parent.
        View root = inflater.inflate(R.layout.native_ad_content, null, false);
        int id = R.id.headlineText;
        // Each missing id throws a NullPointerException that names the resource, and the checks
        // stop at the first id that is absent.
        TextView headlineText = ViewFinder.findView(root, id);
        if (headlineText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.closeButton;
        // The view found under R.id.closeButton is the one this binding exposes as
        // callToActionButton.
        AppCompatButton closeButton = ViewFinder.findView(root, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.bodyText;
        TextView bodyText = ViewFinder.findView(root, id);
        if (bodyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.iconView;
        AppCompatImageView iconImage = ViewFinder.findView(root, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.favicon;
        ImageView favicon = ViewFinder.findView(root, id);
        if (favicon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.mediaContainer;
        // This is the Yandex MediaView that ends up in mediaContainer.
        MediaView mediaContainer = ViewFinder.findView(root, id);
        if (mediaContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.ageText;
        TextView ageText = ViewFinder.findView(root, id);
        if (ageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.priceText;
        TextView priceText = ViewFinder.findView(root, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.ratingText;
        TextView ratingText = ViewFinder.findView(root, id);
        if (ratingText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // root is passed twice, so in this form adContainer is the same object as root. The
        // arguments follow the type 1 constructor's order: headline, call-to-action, body, icon,
        // favicon, media, container, age, price, rating.
        return new NativeAdContentBinding((NativeAdView) root, headlineText, closeButton, bodyText, iconImage, favicon, mediaContainer, (NativeAdView) root, ageText, priceText, ratingText);
    }
}
