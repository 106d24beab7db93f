/*
 * Builds a SheetConectivityIssueBinding from the inflated sheet view by looking up seventeen
 * children by id in a fixed chain. Each lookup is nested inside the success of the one before, and
 * the local id holds the id of the lookup in progress. When any result is null, control falls out
 * of the nesting to one shared error path, which turns that id into a resource name. Only nine of
 * the found views, plus the root, reach the binding; the other eight are checked for presence and
 * then dropped. ConnectivityIssueSheet hands binder to its base class.
 */
package app.feedback.sheet

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SheetConectivityIssueBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import app.utils.ViewFinder

class ConnectivityIssueBinder {
    companion object {
        /**
         * Exposed as a function value so it can be passed to BaseBindingFragment's constructor; it
         * refers to the private bind below.
         */
        val binder: (View) -> SheetConectivityIssueBinding = ::bind

        // Looks up every view of the sheet; throws with the id of the first one missing
        private fun bind(view: View): SheetConectivityIssueBinding {
            // id is reassigned before every lookup, so when the chain breaks it names exactly the
            // view that was not found. Example: if btnConnectionDrop, btnDifficulty and btnMobile
            // are found but btnSend is not, id still equals R.id.btnSend at the throw.
            var id = R.id.btnConnectionDrop
            // The nullable cast lets a missing view pass through as null into the check below. A
            // view of another class throws ClassCastException here instead of reaching the error
            // message.
            val btnConnectionDrop = ViewFinder.findView(view, id) as AppCompatRadioButton?
            if (btnConnectionDrop != null) {
                id = R.id.btnDifficulty
                val btnDifficulty = ViewFinder.findView(view, id) as AppCompatRadioButton?
                if (btnDifficulty != null) {
                    id = R.id.btnMobile
                    val btnMobile = ViewFinder.findView(view, id) as AppCompatRadioButton?
                    if (btnMobile != null) {
                        id = R.id.btnSend
                        val btnSend = ViewFinder.findView(view, id) as MaterialButton?
                        if (btnSend != null) {
                            id = R.id.btnSlowConnection
                            val btnSlowConnection = ViewFinder.findView(view, id) as AppCompatRadioButton?
                            if (btnSlowConnection != null) {
                                id = R.id.btnWifi
                                val btnWifi = ViewFinder.findView(view, id) as AppCompatRadioButton?
                                if (btnWifi != null) {
                                    id = R.id.connectionTypeGroup
                                    // connectionTypeGroup must exist but is not kept. The same
                                    // holds for issueGroup, issueLabel, divider, serverCard,
                                    // connectionLabel, subtitleText and titleText.
                                    if ((ViewFinder.findView(view, id) as RadioGroup?) != null) {
                                        id = R.id.btnClose
                                        val btnClose = ViewFinder.findView(view, id) as AppCompatImageButton?
                                        if (btnClose != null) {
                                            id = R.id.imgFlag
                                            val imgFlag = ViewFinder.findView(view, id) as AppCompatImageView?
                                            if (imgFlag != null) {
                                                id = R.id.issueGroup
                                                if ((ViewFinder.findView(view, id) as RadioGroup?) != null) {
                                                    id = R.id.issueLabel
                                                    if ((ViewFinder.findView(view, id) as MaterialTextView?) != null) {
                                                        id = R.id.locationText
                                                        val locationText =
                                                            ViewFinder.findView(view, id) as MaterialTextView?
                                                        if (locationText != null) {
                                                            id = R.id.divider
                                                            if ((ViewFinder.findView(view, id) as MaterialDivider?) != null) {
                                                                id = R.id.serverCard
                                                                if ((ViewFinder.findView(view, id) as MaterialCardView?) != null) {
                                                                    id = R.id.connectionLabel
                                                                    if ((ViewFinder.findView(view, id) as MaterialTextView?) != null) {
                                                                        id = R.id.subtitleText
                                                                        if ((ViewFinder.findView(view, id) as MaterialTextView?) != null) {
                                                                            id = R.id.titleText
                                                                            if ((ViewFinder.findView(view, id) as MaterialTextView?) != null) {
                                                                                // Reached only when all seventeen lookups succeeded;
                                                                                // the root itself must be a ConstraintLayout or this
                                                                                // cast throws.
                                                                                return SheetConectivityIssueBinding(
                                                                                    view as ConstraintLayout,
                                                                                    btnConnectionDrop,
                                                                                    btnDifficulty,
                                                                                    btnMobile,
                                                                                    btnSend,
                                                                                    btnSlowConnection,
                                                                                    btnWifi,
                                                                                    btnClose,
                                                                                    imgFlag,
                                                                                    locationText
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
            // Reached only after a null lookup. getResourceName gives the package:type/entry form,
            // so for the example above the message ends in ":id/btnSend".
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
