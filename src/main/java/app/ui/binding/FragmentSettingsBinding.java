/*
 * Holds the settings screen's views as final public fields and finds nothing itself. inflate hands
 * all three arguments to the Kotlin object FragmentSettingsInflater, which returns the built
 * binding. The constructor's parameter order must therefore match what that object passes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import app.settings.FragmentSettingsInflater;

/**
 * The settings screen's views (fragment_settings), in the order FragmentSettingsInflater finds them:
 * the nine rows, the premium card, the close button, the restore loader and manage subscriptions.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The nine btn fields are declared in alphabetical order of their names, the same order as the
     * constructor's parameters. Swapping two of these same-typed arguments at the call would still
     * compile and bind the wrong buttons.
     */
    public final MaterialButton btnCurrentLocation;
    public final MaterialButton btnInternetSpeed;
    public final MaterialButton btnLanguage;
    public final MaterialButton btnPrivacy;
    public final MaterialButton btnRateUs;
    public final MaterialButton btnReportUs;
    public final MaterialButton btnRestorePurchase;
    public final MaterialButton btnShare;
    public final MaterialButton btnSplitTunneling;
    public final MaterialCardView cardPremium;
    public final AppCompatImageButton imgClose;
    /**
     * loadingAnim is a ConstraintLayout, a container rather than a progress widget, so changing
     * its visibility shows or hides everything inside it.
     */
    public final ConstraintLayout loadingAnim;
    public final MaterialButton manageSubscriptions;

    /**
     * Fourteen parameters, ten of them MaterialButton, so only their position tells the buttons
     * apart.
     */
    public FragmentSettingsBinding(ConstraintLayout root, MaterialButton btnCurrentLocation,
                                   MaterialButton btnInternetSpeed, MaterialButton btnLanguage,
                                   MaterialButton btnPrivacy, MaterialButton btnRateUs,
                                   MaterialButton btnReportUs, MaterialButton btnRestorePurchase,
                                   MaterialButton btnShare, MaterialButton btnSplitTunneling,
                                   MaterialCardView cardPremium, AppCompatImageButton imgClose,
                                   ConstraintLayout loadingAnim, MaterialButton manageSubscriptions) {
        this.root = root;
        this.btnCurrentLocation = btnCurrentLocation;
        this.btnInternetSpeed = btnInternetSpeed;
        this.btnLanguage = btnLanguage;
        this.btnPrivacy = btnPrivacy;
        this.btnRateUs = btnRateUs;
        this.btnReportUs = btnReportUs;
        this.btnRestorePurchase = btnRestorePurchase;
        this.btnShare = btnShare;
        this.btnSplitTunneling = btnSplitTunneling;
        this.cardPremium = cardPremium;
        this.imgClose = imgClose;
        this.loadingAnim = loadingAnim;
        this.manageSubscriptions = manageSubscriptions;
    }

    /**
     * A static method, so Java callers use the same inflate shape as the other bindings. INSTANCE
     * is the field through which Java reaches the Kotlin object's single instance.
     */
    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return FragmentSettingsInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
