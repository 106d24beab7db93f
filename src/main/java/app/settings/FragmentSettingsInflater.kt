/*
 * Builds the settings screen binding by inflating R.layout.fragment_settings and then finding its
 * child views one id at a time. The object is a three-argument function (inflater, parent, attach
 * flag). Through FunctionReferenceImpl it also carries metadata that names an inflate method on
 * the binding class. Lookups run in a fixed order and stop at the first absent id, whose resource
 * name goes into the thrown exception. Only some of the found views reach the
 * FragmentSettingsBinding constructor; the rest are checked for presence and then dropped.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.FragmentSettingsBinding
import app.utils.ViewFinder as ViewLookup
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 3 matches the three parameters of invoke. The other arguments describe the referenced
 * method as inflate with a (LayoutInflater, ViewGroup, boolean) signature, and the final 0 is
 * passed through as the flags value.
 */
object FragmentSettingsInflater : FunctionReferenceImpl(
    3,
    FragmentSettingsBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/obdatix/proxy/unblock/safe/fast/secure/vpn/databinding/FragmentSettingsBinding;",
    0
), Function3<LayoutInflater?, ViewGroup?, Boolean, Any?> {
    /**
     * The parameter types are nullable because of Function3, but the body needs a non-null
     * inflater, and also a non-null root whenever attachToRoot is true. Either null throws
     * NullPointerException before any lookup runs. The return type narrows Any? to
     * FragmentSettingsBinding.
     */
    override fun invoke(
        inflater: LayoutInflater?,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSettingsBinding {
        // root only supplies layout params here, and the view that comes back is the layout's own
        // top element.
        val layout = inflater!!.inflate(R.layout.fragment_settings, root, false)
        // Attaching here rather than through inflate keeps layout as the inflated top element.
        // inflate with true would return the parent, and the ConstraintLayout cast before the
        // return would then see the parent.
        if (attachToRoot) root!!.addView(layout)
        // Every lookup below searches the subtree of this view.
        val view = layout
        // Id reported when a required child view is missing
        var missingId = R.id.btnCurrentLocation
        // Every required child is looked up in order, and missingId is set before each lookup. For
        // example, if button3 is absent, missingId is left at R.id.btnPrivacy and the exception names
        // that view.
        val button = ViewLookup.findChildViewById(view, R.id.btnCurrentLocation) as MaterialButton?
        if (button != null) {
            // Each step first moves missingId to the id about to be looked up, so a failed lookup
            // leaves missingId naming exactly that view. A view that is present but of a class
            // other than the cast throws ClassCastException instead of reaching the missing-view
            // message.
            missingId = R.id.btnInternetSpeed
            val button1 = ViewLookup.findChildViewById(view, R.id.btnInternetSpeed) as MaterialButton?
            if (button1 != null) {
                missingId = R.id.btnLanguage
                val button2 = ViewLookup.findChildViewById(view, R.id.btnLanguage) as MaterialButton?
                if (button2 != null) {
                    missingId = R.id.btnPrivacy
                    val button3 = ViewLookup.findChildViewById(view, R.id.btnPrivacy) as MaterialButton?
                    if (button3 != null) {
                        missingId = R.id.btnRateUs
                        val button4 = ViewLookup.findChildViewById(view, R.id.btnRateUs) as MaterialButton?
                        if (button4 != null) {
                            missingId = R.id.btnReportUs
                            val button5 = ViewLookup.findChildViewById(view, R.id.btnReportUs) as MaterialButton?
                            if (button5 != null) {
                                missingId = R.id.btnRestorePurchase
                                val button6 = ViewLookup.findChildViewById(view, R.id.btnRestorePurchase) as MaterialButton?
                                if (button6 != null) {
                                    missingId = R.id.btnShare
                                    val button7 = ViewLookup.findChildViewById(view, R.id.btnShare) as MaterialButton?
                                    if (button7 != null) {
                                        missingId = R.id.btnSplitTunneling
                                        val button8 = ViewLookup.findChildViewById(view, R.id.btnSplitTunneling) as MaterialButton?
                                        if (button8 != null) {
                                            // The premium card and the close button are kept for
                                            // the binding, unlike the image and progress-bar
                                            // lookups that follow them.
                                            missingId = R.id.cardPremium
                                            val cardView = ViewLookup.findChildViewById(view, R.id.cardPremium) as MaterialCardView?
                                            if (cardView != null) {
                                                missingId = R.id.imgClose
                                                val imageButton = ViewLookup.findChildViewById(view, R.id.imgClose) as AppCompatImageButton?
                                                if (imageButton != null) {
                                                    missingId = R.id.imgPremium
                                                    // This is a presence-only check: imgPremium must
                                                    // exist but is not passed to the binding, so a
                                                    // layout without it still fails here with its name
                                                    // in the message.
                                                    if ((ViewLookup.findChildViewById(view, R.id.imgPremium) as AppCompatImageView?) != null) {
                                                        missingId = R.id.loadingProgress
                                                        if ((ViewLookup.findChildViewById(view, R.id.loadingProgress) as ProgressBar?) != null) {
                                                            missingId = R.id.loadingAnim
                                                            // loadingAnim is stored in the binding, and
                                                            // SettingsFragmentCallback later reads
                                                            // binding.loadingAnim to hide it when a purchase
                                                            // result arrives.
                                                            val loadingAnim = ViewLookup.findChildViewById(view, R.id.loadingAnim) as ConstraintLayout?
                                                            if (loadingAnim != null) {
                                                                missingId = R.id.manageSubscriptions
                                                                val button9 = ViewLookup.findChildViewById(view, R.id.manageSubscriptions) as MaterialButton?
                                                                if (button9 != null) {
                                                                    missingId = R.id.settingsToolbar
                                                                    // From here through settingsContent every lookup is
                                                                    // presence-only: the toolbar, the four text views
                                                                    // and the content container are never stored.
                                                                    if ((ViewLookup.findChildViewById(view, R.id.settingsToolbar) as MaterialToolbar?) != null) {
                                                                        missingId = R.id.settingsTitle
                                                                        if ((ViewLookup.findChildViewById(view, R.id.settingsTitle) as MaterialTextView?) != null) {
                                                                            missingId = R.id.premiumTitle
                                                                            if ((ViewLookup.findChildViewById(view, R.id.premiumTitle) as MaterialTextView?) != null) {
                                                                                missingId = R.id.premiumSubtitle
                                                                                if ((ViewLookup.findChildViewById(view, R.id.premiumSubtitle) as MaterialTextView?) != null) {
                                                                                    missingId = R.id.versionText
                                                                                    if ((ViewLookup.findChildViewById(view, R.id.versionText) as MaterialTextView?) != null) {
                                                                                        missingId = R.id.settingsContent
                                                                                        // Reaching the return means all 21 lookups
                                                                                        // succeeded. For example, a layout missing only
                                                                                        // versionText stops one step earlier and reports
                                                                                        // versionText.
                                                                                        if ((ViewLookup.findChildViewById(view, R.id.settingsContent) as ConstraintLayout?) != null) {
                                                                                            // The top element is cast to ConstraintLayout, so a
                                                                                            // layout with another root class throws
                                                                                            // ClassCastException even when every child was
                                                                                            // found. The 13 child arguments follow lookup order:
                                                                                            // the nine buttons from btnCurrentLocation to
                                                                                            // btnSplitTunneling, then the card, the close
                                                                                            // button, loadingAnim and manageSubscriptions.
                                                                                            return FragmentSettingsBinding(
                                                                                                view as ConstraintLayout,
                                                                                                button, button1, button2, button3,
                                                                                                button4, button5, button6, button7,
                                                                                                button8, cardView, imageButton, loadingAnim,
                                                                                                button9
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
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a lookup returned null. getResourceName turns the id into its
        // package:type/entry form, so a missing btnShare is reported by that entry name rather
        // than as a raw integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
