package app.feedback.sheet

import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import functions.Action

// kinds 0-1: the connection type picked (contact), 2-4: the issue picked (message), 6: after the
// sheet was sent and dismissed, thank the user
class ConnectivityIssueAction(val sheet: ConnectivityIssueSheet, val kind: Int) : Action {

    override fun invoke(): Any? {
        when (kind) {
            0 -> sheet.contact = sheet.binding.btnWifi.text.toString()
            1 -> sheet.contact = sheet.binding.btnMobile.text.toString()
            2 -> sheet.message = sheet.binding.btnConnectionDrop.text.toString()
            3 -> sheet.message = sheet.binding.btnDifficulty.text.toString()
            4 -> sheet.message = sheet.binding.btnSlowConnection.text.toString()
            6 -> sheet.activity?.let { ViewUtils.showToast(it, it.getString(R.string.feedback_sent)) }
        }
        return Unit
    }
}
