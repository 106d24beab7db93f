package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only adView and type; the other views passed in are dropped. getRoot returns adView for
 * every type.
 */
public final class NativeAdViewBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final NativeAdView adView;

    public NativeAdViewBinding(NativeAdView adView, ImageView iconImage, TextView headlineText, MaterialButton callToActionButton, TextView bodyText, int type) {
        this.type = type;
        this.adView = adView;
    }

    @Override
    public View getRoot() {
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
     * This overload takes a MediaView in place of the int and always sets type 0.
     */
    public NativeAdViewBinding(NativeAdView adView, ImageView iconImage, TextView headlineText, MaterialButton callToActionButton, TextView bodyText, MediaView mediaContainer) {
        this.type = 0;
        this.adView = adView;
    }
}
