/*
 * Inflates the splash layout and builds a SplashBinding from its child views, failing fast if any
 * required view is absent. The layout is inflated unattached and added to the parent afterwards
 * only when attachToParent is true. Each lookup first sets id to the view being searched, so when
 * a check fails, id names the missing view and the NullPointerException message carries its
 * resource name.
 */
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
 * Matches the (LayoutInflater, ViewGroup?, Boolean) -> binding shape, so it can be passed as an
 * inflate function; it holds no fields, so one instance serves every call.
 */
public object SplashBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSplashBinding> {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean
        ): FragmentSplashBinding {
            val root = inflater.inflate(R.layout.activity_splash, parent, false)
            if (attachToParent) {
                // parent!! means that passing attachToParent = true with a null parent throws
                // before any view lookup.
                parent!!.addView(root)
            }
            // Tracks the id of the first required view that is missing
            var id = R.id.agreeButton
            val button = ViewFinder.findChildViewById(root, R.id.agreeButton) as MaterialButton?
            if (button != null) {
                id = R.id.contentLayout
                // contentLayout, endGuideline, splashAnimation and startGuideline are only checked
                // for presence; the binding receives just the root plus five views.
                if ((ViewFinder.findChildViewById(root, R.id.contentLayout) as ConstraintLayout?) != null) {
                    id = R.id.disclaimer
                    val titleText = ViewFinder.findChildViewById(root, R.id.disclaimer) as MaterialTextView?
                    if (titleText != null) {
                        id = R.id.endGuideline
                        if ((ViewFinder.findChildViewById(root, R.id.endGuideline) as Guideline?) != null) {
                            id = R.id.loadingText
                            val loadingText = ViewFinder.findChildViewById(root, R.id.loadingText) as MaterialTextView?
                            if (loadingText != null) {
                                id = R.id.privacyPolicyText
                                val subtitleText = ViewFinder.findChildViewById(root, R.id.privacyPolicyText) as MaterialTextView?
                                if (subtitleText != null) {
                                    id = R.id.progressBar
                                    val progressBar = ViewFinder.findChildViewById(root, R.id.progressBar) as LottieAnimationView?
                                    if (progressBar != null) {
                                        id = R.id.splashAnimation
                                        if ((ViewFinder.findChildViewById(root, R.id.splashAnimation) as LottieAnimationView?) != null) {
                                            id = R.id.startGuideline
                                            if ((ViewFinder.findChildViewById(root, R.id.startGuideline) as Guideline?) != null) {
                                                // Casting root to ConstraintLayout assumes the
                                                // layout's top element is one; any other root type
                                                // throws ClassCastException here.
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
            // Example: if disclaimer is missing, id was set to R.id.disclaimer just before its
            // lookup, so the message names that id's resource entry.
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
