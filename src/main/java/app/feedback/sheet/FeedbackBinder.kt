/*
 * Builds a SheetFeedbackBinding from the inflated feedback sheet by looking up six children by id
 * in a nested chain that stops at the first null result. id is reassigned before each lookup, so
 * the error path after the nesting names the view that was not found. divider and subtitleText
 * must exist but are not kept. FeedbackSheet hands binder to its base class.
 */
package app.feedback.sheet

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SheetFeedbackBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import app.utils.ViewFinder

class FeedbackBinder {
    companion object {
        val binder: (View) -> SheetFeedbackBinding = ::bind

        // Looks up every view of the sheet; throws with the id of the first one missing
        private fun bind(view: View): SheetFeedbackBinding {
            // Example: with btnSend and btnClose present but messageInput missing, id is
            // R.id.messageInput when the chain falls through, and the exception names that id.
            var id = R.id.btnSend
            val btnSend = ViewFinder.findView(view, id) as MaterialButton?
            if (btnSend != null) {
                id = R.id.btnClose
                val btnClose = ViewFinder.findView(view, id) as AppCompatImageButton?
                if (btnClose != null) {
                    id = R.id.messageInput
                    val messageInput = ViewFinder.findView(view, id) as AppCompatEditText?
                    if (messageInput != null) {
                        id = R.id.divider
                        if ((ViewFinder.findView(view, id) as MaterialDivider?) != null) {
                            id = R.id.subtitleText
                            if ((ViewFinder.findView(view, id) as MaterialTextView?) != null) {
                                id = R.id.titleText
                                val titleText = ViewFinder.findView(view, id) as MaterialTextView?
                                if (titleText != null) {
                                    // The root must be a ConstraintLayout; any other root type
                                    // throws ClassCastException rather than producing the message
                                    // below.
                                    return SheetFeedbackBinding(
                                        view as ConstraintLayout,
                                        btnSend,
                                        btnClose,
                                        messageInput,
                                        titleText
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
