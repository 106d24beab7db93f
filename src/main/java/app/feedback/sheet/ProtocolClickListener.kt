/*
 * Handles the close and send buttons of ProtocolSheet, selected by kind. Kind 0 hands the sheet
 * and a ProtocolAction with code 4 to ViewUtils.dismissAndThen. Any other kind sends the sheet's
 * protocol string as a "NewProtocol" FeedbackModel through the companion protocolSender, then
 * calls dismissAndThen with code 3.
 */
package app.feedback.sheet

import android.view.View
import com.bumptech.glide.CommonHelpers
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import app.utils.ViewUtils

// kind 0: closes the sheet; otherwise sends the selected protocol request
class ProtocolClickListener(
    val owner: ProtocolSheet,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                ViewUtils.dismissAndThen(owner, ProtocolAction(owner, 4))
            }
            else -> {
                // protocol starts empty, so until something sets it, a tap only shows a toast and
                // leaves the sheet open.
                if (owner.protocol.isNotEmpty()) {
                    ProtocolSheet.protocolSender.invoke(
                        FeedbackModel(
                            CommonHelpers.getDeviceInfo(),
                            "NewProtocol",
                            owner.protocol
                        )
                    )
                    ViewUtils.dismissAndThen(owner, ProtocolAction(owner, 3))
                } else {
                    owner.activity?.let { ctx ->
                        ViewUtils.showToast(ctx, owner.getString(R.string.pleaseSelectAProtocol))
                    }
                }
            }
        }
    }
}
