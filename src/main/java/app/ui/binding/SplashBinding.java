/*
 * Holds the splash layout's root and its five views as final fields, set only by the public
 * constructor. The views are found outside this class and passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * The splash layout's views (activity_splash), as SplashBindingInflater finds them: the agree
 * button, the disclaimer above the legal-links text, and the loading animation with its label.
 */
public final class SplashBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton agreeButton;
    public final MaterialTextView disclaimer;
    public final MaterialTextView loadingText;
    public final MaterialTextView privacyPolicyText;
    public final LottieAnimationView progressBar;

    /**
     * disclaimer, loadingText and privacyPolicyText are all MaterialTextView and come in that
     * order, so a call that swaps them still compiles and puts each text on the wrong view.
     */
    public SplashBinding(ConstraintLayout root, MaterialButton agreeButton, MaterialTextView disclaimer,
                         MaterialTextView loadingText, MaterialTextView privacyPolicyText,
                         LottieAnimationView progressBar) {
        this.root = root;
        this.agreeButton = agreeButton;
        this.disclaimer = disclaimer;
        this.loadingText = loadingText;
        this.privacyPolicyText = privacyPolicyText;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
