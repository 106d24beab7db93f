/*
 * Handles the Send tap for two sheets, chosen by kind. Kind 0 checks the connectivity-issue
 * sheet's contact and message, then sends a "ConnectivityIssue" FeedbackModel with the server's
 * city name. Any other kind trims the feedback binding's text and sends it under FeedbackSheet's
 * companion feedbackType. Both paths call the owning sheet's companion feedbackSender and then
 * pass the sheet to ViewUtils.dismissAndThen with an action object. Invalid input shows a toast
 * instead. Because target and payload swap roles between kinds, a wrong pairing throws
 * ClassCastException at tap time.
 */
package app.feedback.sheet

import android.view.View
import app.server.ServerModel
import app.ui.binding.SheetFeedbackBinding
import com.bumptech.glide.CommonHelpers
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import app.utils.ViewUtils

// kind 0: sends a connectivity issue report (target is the sheet, payload the selected server);
// otherwise sends general feedback (target is the binding, payload the sheet)
class ActionClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val sheet = target as ConnectivityIssueSheet
                // Contact is checked before message, so when both are empty only the contact toast
                // appears and the tap returns.
                if (sheet.contact.isEmpty()) {
                    sheet.activity?.let { ctx ->
                        ViewUtils.showToast(ctx, sheet.getString(R.string.pleaseEnterYourContact))
                    }
                    return
                }
                if (sheet.message.isEmpty()) {
                    sheet.activity?.let { ctx ->
                        ViewUtils.showToast(ctx, sheet.getString(R.string.pleaseDescribeYourIssueBriefly))
                    }
                    return
                }
                // The city name comes from the server captured in
                // ConnectivityIssueSheet.bindViews, so a server chosen after binding is not
                // reflected here.
                ConnectivityIssueSheet.feedbackSender.invoke(
                    FeedbackModel(
                        CommonHelpers.getDeviceInfo(),
                        "ConnectivityIssue",
                        sheet.message,
                        sheet.contact,
                        (payload as ServerModel).cityName
                    )
                )
                ViewUtils.dismissAndThen(
                    sheet,
                    ConnectivityIssueAction(sheet, 6),
                )
            }
            else -> {
                val sheet = payload as FeedbackSheet
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and gives
                // the toast instead of a send.
                val inputText = (target as SheetFeedbackBinding).messageInput.text
                    ?.trim().toString()
                if (inputText.isNotEmpty()) {
                    FeedbackSheet.feedbackSender.invoke(
                        FeedbackModel(
                            CommonHelpers.getDeviceInfo(),
                            FeedbackSheet.feedbackType.name,
                            inputText
                        )
                    )
                    ViewUtils.dismissAndThen(sheet, FeedbackAction(sheet, 1))
                } else {
                    sheet.activity?.let { ctx ->
                        ViewUtils.showToast(ctx, sheet.getString(R.string.pleaseEnterYourFeedbackMessage))
                    }
                }
            }
        }
    }
}
