package app.feedback.sheet

import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import functions.Action

// kind 1: after the feedback was sent and the sheet dismissed, thank the user
class FeedbackAction(val sheet: FeedbackSheet, val kind: Int) : Action {

    override fun invoke(): Any? {
        if (kind == 1) {
            sheet.activity?.let { ViewUtils.showToast(it, it.getString(R.string.feedback_sent)) }
        }
        return Unit
    }
}
