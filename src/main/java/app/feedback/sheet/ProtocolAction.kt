package app.feedback.sheet

import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import functions.Action

// kinds 0-2: the protocol picked (IKEv2, WireGuard, SSTP), 3: after the request was sent and the
// sheet dismissed, thank the user; 4: closed without sending, nothing more
class ProtocolAction(val sheet: ProtocolSheet, val kind: Int) : Action {

    override fun invoke(): Any? {
        when (kind) {
            0 -> sheet.protocol = sheet.binding.btnIKE.text.toString()
            1 -> sheet.protocol = sheet.binding.btnWireguard.text.toString()
            2 -> sheet.protocol = sheet.binding.btnSSTP.text.toString()
            3 -> sheet.activity?.let { ViewUtils.showToast(it, it.getString(R.string.feedback_sent)) }
        }
        return Unit
    }
}
