/*
 * Gathers the home screen's views into one object of final fields. The constructor stores the
 * thirteen views its caller found. It then copies six of them into second fields under other
 * names, so two fields can hold the same view. It also looks up seven more by id under root with
 * findViewById. Those seven lookups do not throw when the layout lacks an id: findViewById returns
 * null and the field stays null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * The home screen's views (fragment_connect). ConnectBindingInflater finds the layout's views under
 * their layout names; the fragment and its helpers read some of them under their screen names
 * (toolbar, statusText, connectButton, connectAnimation/connectAnim, imgServer, viewTop) and the
 * pro card, premium animation, connecting label and ad frames are found here.
 */
public final class ConnectBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout vpnButtonLayout;
    public final FrameLayout longBackButton;
    public final MaterialButton locationButton;
    public final LottieAnimationView lottieAnimation;
    public final ConstraintLayout mainBody;
    public final AppCompatImageButton menu;
    public final MaterialToolbar mainToolbar;
    public final AppCompatImageButton devPanel;
    public final MaterialCardView speedLayout;
    public final MaterialTextView tvCountry;
    public final View view;
    public final BannerAdView yandexBanner;

    /**
     * Except for statusText, the fields from toolbar to viewTop are second names for constructor
     * arguments, not separate views. A change made through either name affects the same object.
     */
    public final MaterialToolbar toolbar;
    public final MaterialTextView statusText;
    public final FrameLayout connectButton;
    public final LottieAnimationView connectAnimation;
    /**
     * connectAnimation and connectAnim both refer to lottieAnimation, so either name drives the
     * one animation.
     */
    public final LottieAnimationView connectAnim;
    public final MaterialButton imgServer;
    public final View viewTop;
    public final MaterialTextView btnConnectingLbl;
    public final LottieAnimationView premiumAnim;
    public final MaterialCardView proCard;
    public final FrameLayout adFrame;
    public final FrameLayout adaptiveBannerLayout;
    /** The chosen server's city and country, under the location label. */
    public final MaterialTextView tvCountryDetails;

    public ConnectBinding(ConstraintLayout root, FrameLayout vpnButtonLayout, FrameLayout longBackButton,
                          MaterialButton locationButton, LottieAnimationView lottieAnimation,
                          ConstraintLayout mainBody, AppCompatImageButton menu, MaterialToolbar mainToolbar,
                          AppCompatImageButton devPanel, MaterialCardView speedLayout, MaterialTextView tvCountry,
                          View view, BannerAdView yandexBanner) {
        this.root = root;
        this.vpnButtonLayout = vpnButtonLayout;
        this.longBackButton = longBackButton;
        this.locationButton = locationButton;
        this.lottieAnimation = lottieAnimation;
        this.mainBody = mainBody;
        this.menu = menu;
        this.mainToolbar = mainToolbar;
        this.devPanel = devPanel;
        this.speedLayout = speedLayout;
        this.tvCountry = tvCountry;
        this.view = view;
        this.yandexBanner = yandexBanner;
        // The aliases are assigned from the parameters, so each one is the same instance as the
        // field it mirrors. For example, toolbar == mainToolbar and imgServer == locationButton.
        this.toolbar = mainToolbar;
        // Searched from root, so the id can sit at any depth in the layout. statusText is not a
        // constructor parameter, so a layout without tvConnectionStatus leaves it null and raises
        // no error.
        this.statusText = root.findViewById(R.id.tvConnectionStatus);
        this.connectButton = vpnButtonLayout;
        this.connectAnimation = lottieAnimation;
        this.connectAnim = lottieAnimation;
        this.imgServer = locationButton;
        this.viewTop = view;
        // These lookups follow the same rule as statusText. A missing id gives a null field at
        // construction, not an exception.
        this.btnConnectingLbl = root.findViewById(R.id.btnConnectingLbl);
        this.premiumAnim = root.findViewById(R.id.premiumAnim);
        this.proCard = root.findViewById(R.id.proCard);
        this.adFrame = root.findViewById(R.id.adFrame);
        this.adaptiveBannerLayout = root.findViewById(R.id.adaptiveBannerLayout);
        this.tvCountryDetails = root.findViewById(R.id.tvCountryDetails);
    }

    /**
     * Returns the ConstraintLayout passed in, which is the view the ViewBinding contract hands
     * back as the screen's content.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
