/*
 * Holds typed references to the views of a screen that shows a card, an animation, text fields and
 * a Yandex banner, so callers can reach those views without looking them up again. The constructor
 * stores views that were already found, and two of them are also stored under a second field name.
 * inflate builds the instance through ConnectionSuccessBindingInflater and then fills four mutable
 * fields by searching under root. Code that needs premiumAnim, imgServer, connectAnim or
 * btnAddTime must get the binding from inflate, because a binding built directly with the
 * constructor leaves those four fields null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.yandex.mobile.ads.banner.BannerAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.connection.success.ConnectionSuccessBindingInflater;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

public final class BannerScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CardView cardView;
    public final MaterialButton actionButton;
    public final LottieAnimationView animationView;
    public final AppCompatImageButton backButton;
    public final AppCompatImageButton closeButton;
    public final MaterialToolbar toolbar;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView priceText;
    public final MaterialTextView descriptionText;
    public final MaterialTextView ctaText;
    public final BannerAdView bannerAdView;
    /** The ad helpers' names for the ad card and the Yandex banner. */
    public final CardView adContainer;
    public final BannerAdView yandexBanner;

    /**
     * Does no lookups and no null checks of its own. The thirteen arguments go straight into the
     * final fields, so every field refers to exactly the view the caller passed in.
     */
    public BannerScreenBinding(@NonNull ConstraintLayout root,
                               @NonNull CardView androidSpaceTop,
                               @NonNull MaterialButton actionButton,
                               @NonNull LottieAnimationView animationView,
                               @NonNull AppCompatImageButton backButton,
                               @NonNull AppCompatImageButton closeButton,
                               @NonNull MaterialToolbar toolbar,
                               @NonNull MaterialTextView titleText,
                               @NonNull MaterialTextView subtitleText,
                               @NonNull MaterialTextView priceText,
                               @NonNull MaterialTextView descriptionText,
                               @NonNull MaterialTextView ctaText,
                               @NonNull BannerAdView bannerAdView) {
        this.root = root;
        // The androidSpaceTop argument is stored both here and in adContainer further down. The
        // two fields are therefore one CardView, and any change made through one of them shows
        // through the other.
        this.cardView = androidSpaceTop;
        this.actionButton = actionButton;
        this.animationView = animationView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.ctaText = ctaText;
        this.bannerAdView = bannerAdView;
        this.adContainer = androidSpaceTop;
        // yandexBanner and bannerAdView likewise refer to the same BannerAdView object.
        this.yandexBanner = bannerAdView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    // The success screen's own views (fragment_connection_success), looked up by inflate.
    public View premiumAnim;
    public View imgServer;
    public View connectAnim;
    public View btnAddTime;

    // Inflates fragment_connection_success (ConnectionSuccessBindingInflater) and looks up the success screen's own views.
    public static BannerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Forwards all three arguments unchanged, including attachToParent. The binding that comes
        // back is then changed in place rather than copied.
        BannerScreenBinding binding = ConnectionSuccessBindingInflater.Companion.getINSTANCE().invoke(inflater, parent, attachToParent);
        // ViewBindings.findChildViewById searches each direct child of root with findViewById and
        // returns the first match, or null. Unlike the other inflate methods in this package, a
        // missing id does not throw here; the field is simply left null.
        binding.premiumAnim = ViewBindings.findChildViewById(binding.root, R.id.premiumAnim);
        binding.imgServer = ViewBindings.findChildViewById(binding.root, R.id.imgServer);
        binding.connectAnim = ViewBindings.findChildViewById(binding.root, R.id.connectAnim);
        binding.btnAddTime = ViewBindings.findChildViewById(binding.root, R.id.btnAddTime);
        return binding;
    }
}
