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
 * Function-reference object for FragmentSettingsBinding.inflate, usable wherever a three-argument
 * (inflater, parent, attach) to binding function is expected. The arity 3 and the signature string
 * describe that reference.
 */
object FragmentSettingsInflater : FunctionReferenceImpl(
    3,
    FragmentSettingsBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/obdatix/proxy/unblock/safe/fast/secure/vpn/databinding/FragmentSettingsBinding;",
    0
), Function3<LayoutInflater?, ViewGroup?, Boolean, Any?> {
    override fun invoke(
        inflater: LayoutInflater?,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSettingsBinding {
        // Always inflates without attaching, so lookups run on the inflated layout itself.
        // Attachment is done by hand below. A null inflater throws NullPointerException.
        val layout = inflater!!.inflate(R.layout.fragment_settings, root, false)
        // attachToRoot with a null root throws NullPointerException. Attachment happens before
        // validation, so the layout stays attached even if a required view is missing.
        if (attachToRoot) root!!.addView(layout)
        val view = layout
        // Id reported when a required child view is missing
        var missingId = 2131361947
        // Every required child is looked up in order, and missingId is set before each lookup. For
        // example, if button3 is absent, missingId is left at 2131361956 and the exception names
        // that view.
        val button = ViewLookup.findChildViewById(view, 2131361947) as MaterialButton?
        if (button != null) {
            missingId = 2131361951
            val button1 = ViewLookup.findChildViewById(view, 2131361951) as MaterialButton?
            if (button1 != null) {
                missingId = 2131361952
                val button2 = ViewLookup.findChildViewById(view, 2131361952) as MaterialButton?
                if (button2 != null) {
                    missingId = 2131361956
                    val button3 = ViewLookup.findChildViewById(view, 2131361956) as MaterialButton?
                    if (button3 != null) {
                        missingId = 2131361957
                        val button4 = ViewLookup.findChildViewById(view, 2131361957) as MaterialButton?
                        if (button4 != null) {
                            missingId = 2131361958
                            val button5 = ViewLookup.findChildViewById(view, 2131361958) as MaterialButton?
                            if (button5 != null) {
                                missingId = 2131361960
                                val button6 = ViewLookup.findChildViewById(view, 2131361960) as MaterialButton?
                                if (button6 != null) {
                                    missingId = 2131361962
                                    val button7 = ViewLookup.findChildViewById(view, 2131361962) as MaterialButton?
                                    if (button7 != null) {
                                        missingId = 2131361964
                                        val button8 = ViewLookup.findChildViewById(view, 2131361964) as MaterialButton?
                                        if (button8 != null) {
                                            missingId = 2131361981
                                            val cardView = ViewLookup.findChildViewById(view, 2131361981) as MaterialCardView?
                                            if (cardView != null) {
                                                missingId = 2131362192
                                                val imageButton = ViewLookup.findChildViewById(view, 2131362192) as AppCompatImageButton?
                                                if (imageButton != null) {
                                                    missingId = 2131362210
                                                    // Some children are only checked for presence and
                                                    // never passed to the binding. Removing them from
                                                    // the layout still fails inflation.
                                                    if ((ViewLookup.findChildViewById(view, 2131362210) as AppCompatImageView?) != null) {
                                                        missingId = 2131362276
                                                        if ((ViewLookup.findChildViewById(view, 2131362276) as ProgressBar?) != null) {
                                                            missingId = 2131362277
                                                            val loadingAnim = ViewLookup.findChildViewById(view, 2131362277) as ConstraintLayout?
                                                            if (loadingAnim != null) {
                                                                missingId = 2131362291
                                                                val button9 = ViewLookup.findChildViewById(view, 2131362291) as MaterialButton?
                                                                if (button9 != null) {
                                                                    missingId = 2131362519
                                                                    if ((ViewLookup.findChildViewById(view, 2131362519) as MaterialToolbar?) != null) {
                                                                        missingId = 2131362870
                                                                        if ((ViewLookup.findChildViewById(view, 2131362870) as MaterialTextView?) != null) {
                                                                            missingId = 2131362891
                                                                            if ((ViewLookup.findChildViewById(view, 2131362891) as MaterialTextView?) != null) {
                                                                                missingId = 2131362901
                                                                                if ((ViewLookup.findChildViewById(view, 2131362901) as MaterialTextView?) != null) {
                                                                                    missingId = 2131362910
                                                                                    if ((ViewLookup.findChildViewById(view, 2131362910) as MaterialTextView?) != null) {
                                                                                        missingId = 2131362918
                                                                                        if ((ViewLookup.findChildViewById(view, 2131362918) as ConstraintLayout?) != null) {
                                                                                            // The root must be a ConstraintLayout, or this cast
                                                                                            // throws ClassCastException.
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
        // Reached only when a lookup returned null. The resource name of missingId goes into the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
