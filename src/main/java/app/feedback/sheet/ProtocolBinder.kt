/*
 * Builds a SheetRequestProtocolBinding from the inflated protocol-request sheet by looking up nine
 * children by id, each lookup nested in the success of the one before. id always holds the id
 * being looked up, so when a result is null the code after the nesting converts it into the
 * resource name in the thrown message. protocolGroup, divider, subtitleText and titleText must
 * exist but are not stored; the binding keeps the root plus five buttons. ProtocolSheet passes
 * binder to its base class.
 */
package app.feedback.sheet

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SheetRequestProtocolBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import app.utils.ViewFinder

class ProtocolBinder {
    companion object {
        val binder: (View) -> SheetRequestProtocolBinding = ::bind

        // Looks up every view of the sheet; throws with the id of the first one missing
        private fun bind(view: View): SheetRequestProtocolBinding {
            // Lookup order decides which view the error names when several are missing: with both
            // btnIKE and btnSSTP absent, only btnIKE is reported.
            var id = R.id.btnIKE
            val btnIKE = ViewFinder.findView(view, id) as AppCompatRadioButton?
            if (btnIKE != null) {
                id = R.id.btnSend
                val btnSend = ViewFinder.findView(view, id) as MaterialButton?
                if (btnSend != null) {
                    id = R.id.btnSSTP
                    val btnSSTP = ViewFinder.findView(view, id) as AppCompatRadioButton?
                    if (btnSSTP != null) {
                        id = R.id.btnWireguard
                        val btnWireguard = ViewFinder.findView(view, id) as AppCompatRadioButton?
                        if (btnWireguard != null) {
                            id = R.id.btnClose
                            val btnClose = ViewFinder.findView(view, id) as AppCompatImageButton?
                            if (btnClose != null) {
                                id = R.id.protocolGroup
                                if ((ViewFinder.findView(view, id) as RadioGroup?) != null) {
                                    id = R.id.divider
                                    if ((ViewFinder.findView(view, id) as MaterialDivider?) != null) {
                                        id = R.id.subtitleText
                                        if ((ViewFinder.findView(view, id) as MaterialTextView?) != null) {
                                            id = R.id.titleText
                                            if ((ViewFinder.findView(view, id) as MaterialTextView?) != null) {
                                                // Reached only after all nine lookups returned
                                                // non-null; a root that is not a ConstraintLayout
                                                // throws ClassCastException here.
                                                return SheetRequestProtocolBinding(
                                                    view as ConstraintLayout,
                                                    btnIKE,
                                                    btnSend,
                                                    btnSSTP,
                                                    btnWireguard,
                                                    btnClose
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
            // A missing view is reported as a NullPointerException carrying the package:type/entry
            // resource name of the failed lookup.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
