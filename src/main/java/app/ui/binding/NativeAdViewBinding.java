/*
 * Wraps a NativeAdView from Google's ads SDK inflated from ad_unified_it. The binding stores only
 * the ad view and a type value. The headline, body, call-to-action and icon views are found afresh
 * under adView each time a getter is called, so a getter returns null if the layout has no such
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class NativeAdViewBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final NativeAdView adView;

    /**
     * Stores only adView and type. The view arguments are not kept, so the asset views have to be
     * read through the getters.
     */
    public NativeAdViewBinding(NativeAdView adView, ImageView iconImage, TextView headlineText, MaterialButton callToActionButton, TextView bodyText, int type) {
        this.type = type;
        this.adView = adView;
    }

    @Override
    public View getRoot() {
        // Every branch returns adView, so the type value has no effect on the result.
        switch (type) {
            case 0:
                return adView;
            case 1:
                return adView;

            default:
                return adView;
        }
    }

    /**
     * Sets type to 0 and, like the other constructor, keeps only adView.
     */
    public NativeAdViewBinding(NativeAdView adView, ImageView iconImage, TextView headlineText, MaterialButton callToActionButton, TextView bodyText, MediaView mediaContainer) {
        this.type = 0;
        this.adView = adView;
    }

    // ConnectFragment's exit sheet inflates ad_unified_it here and reads its asset views from adView.
    public static NativeAdViewBinding inflate(LayoutInflater inflater) {
        // The root of ad_unified_it must be a NativeAdView, or this cast throws a
        // ClassCastException.
        NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_unified_it, null, false);
        return new NativeAdViewBinding(adView, null, null, null, null, 1);
    }

    /**
     * Runs findViewById on every call and returns null when the id is not found under adView.
     */
    public TextView getAdHeadline() {
        return adView.findViewById(R.id.ad_headline);
    }

    public TextView getAdBody() {
        return adView.findViewById(R.id.ad_body);
    }

    public MaterialButton getAdCallToAction() {
        return adView.findViewById(R.id.ad_call_to_action);
    }

    public ImageView getAdAppIcon() {
        return adView.findViewById(R.id.ad_app_icon);
    }
}
