/*
 * Bottom-sheet fragment for free-text feedback. The title comes from the companion message, and
 * the send button is wired to ActionClickListener with the binding as target and this sheet as
 * payload. Dismissal runs the companion dismissListener.
 */
package app.feedback.sheet

import android.content.DialogInterface
import app.connect.ActionSupplier
import app.tasks.ConfigLambda
import app.ui.BaseBindingFragment
import app.ui.binding.SheetFeedbackBinding
import functions.Action
import functions.ValueAction as FeedbackCallback
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.FeedBackType

class FeedbackSheet : BaseBindingFragment<SheetFeedbackBinding>(
    R.layout.sheet_feedback,
    FeedbackBinder.binder
) {
    /**
     * feedbackType, message and both callbacks are companion state shared across instances.
     * onBindingReady reads message and the send path reads feedbackType, so changes must be made
     * before the sheet binds or sends to take effect.
     */
    companion object {
        var dismissListener: Action = ActionSupplier(5)
        var feedbackSender: FeedbackCallback = ConfigLambda(7)
        var feedbackType: FeedBackType = FeedBackType.AppCrash
        var message: String = ""
    }

    override fun bindViews(binding: SheetFeedbackBinding) {
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnSend.setOnClickListener(
            ActionClickListener(1, binding, this)
        )
    }

    override fun onBindingReady(binding: SheetFeedbackBinding) {
        binding.titleText.text = message
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener.invoke()
    }
}
