package app.splash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.R
import app.ui.binding.SplashBinding as FragmentSplashBinding
import app.utils.ViewFinder

/**
 * Inflates the splash layout and binds it. It throws NullPointerException naming the first
 * required view that is missing.
 */
public object SplashBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSplashBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentSplashBinding {
            // The layout is always inflated detached. When attachToParent is true the root is
            // added afterwards, and parent must then be non-null.
            val root = inflater.inflate(R.layout.activity_splash, parent, false)
            if (attachToParent) {
                parent!!.addView(root)
            }
            // Tracks the id of the first required view that is missing
            var id = 2131361891
            // Each id is written before its lookup, so a failed check leaves id holding the view
            // that was not found.
            val button = ViewFinder.findChildViewById(root, 2131361891) as MaterialButton?
            if (button != null) {
                id = 2131362058
                // Some views are only checked for presence and never passed to the binding, yet
                // their absence still fails inflation.
                if ((ViewFinder.findChildViewById(root, 2131362058) as ConstraintLayout?) != null) {
                    id = 2131362066
                    val titleText = ViewFinder.findChildViewById(root, 2131362066) as MaterialTextView?
                    if (titleText != null) {
                        id = 2131362113
                        if ((ViewFinder.findChildViewById(root, 2131362113) as Guideline?) != null) {
                            id = 2131362278
                            val loadingText = ViewFinder.findChildViewById(root, 2131362278) as MaterialTextView?
                            if (loadingText != null) {
                                id = 2131362627
                                val subtitleText = ViewFinder.findChildViewById(root, 2131362627) as MaterialTextView?
                                if (subtitleText != null) {
                                    id = 2131362631
                                    val progressBar = ViewFinder.findChildViewById(root, 2131362631) as LottieAnimationView?
                                    if (progressBar != null) {
                                        id = 2131362750
                                        if ((ViewFinder.findChildViewById(root, 2131362750) as LottieAnimationView?) != null) {
                                            id = 2131362771
                                            if ((ViewFinder.findChildViewById(root, 2131362771) as Guideline?) != null) {
                                                // The root cast throws ClassCastException if the
                                                // layout's top view is not a ConstraintLayout.
                                                return FragmentSplashBinding(
                                                    root as ConstraintLayout,
                                                    button,
                                                    titleText,
                                                    loadingText,
                                                    subtitleText,
                                                    progressBar
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
