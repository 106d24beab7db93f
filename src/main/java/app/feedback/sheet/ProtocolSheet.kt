/*
 * Bottom-sheet fragment for requesting a protocol. Three radio buttons get ProtocolAction handlers
 * with codes 0 to 2, close and send go to ProtocolClickListener, and dismissal runs the companion
 * dismissListener. protocol holds the value that the send listener checks and sends.
 */
package app.feedback.sheet

import android.content.DialogInterface
import app.connect.ActionSupplier
import app.tasks.ConfigLambda
import app.ui.BaseBindingFragment
import app.ui.binding.SheetRequestProtocolBinding
import functions.Action
import functions.ValueAction as FeedbackCallback
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import clicks.ViewClicks as ViewClickBinder

class ProtocolSheet : BaseBindingFragment<SheetRequestProtocolBinding>(
    R.layout.sheet_request_protocol,
    ProtocolBinder.binder
) {
    companion object {
        /**
         * Companion callbacks are shared by every instance; ProtocolClickListener reaches
         * protocolSender through the class, not the instance.
         */
        var dismissListener: Action = ActionSupplier(15)
        var protocolSender: FeedbackCallback = ConfigLambda(8)
    }

    var protocol = ""

    override fun bindViews(binding: SheetRequestProtocolBinding) {
        ViewClickBinder.setOnClick(binding.btnIKE, ProtocolAction(this, 0))
        ViewClickBinder.setOnClick(binding.btnWireguard, ProtocolAction(this, 1))
        ViewClickBinder.setOnClick(binding.btnSSTP, ProtocolAction(this, 2))

        binding.btnClose.setOnClickListener(
            ProtocolClickListener(this, 0)
        )
        binding.btnSend.setOnClickListener(
            ProtocolClickListener(this, 1)
        )
    }

    /**
     * Left empty: all wiring for this sheet happens in bindViews.
     */
    override fun onBindingReady(binding: SheetRequestProtocolBinding) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener.invoke()
    }
}
