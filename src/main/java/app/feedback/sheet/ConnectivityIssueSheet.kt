/*
 * Bottom-sheet fragment for reporting a connectivity problem. bindViews attaches the five issue
 * and connection-type choices plus the close and send buttons. onBindingReady shows the selected
 * server's flag and location, and onDismiss runs the shared dismissListener. The message and
 * contact fields are what ActionClickListener validates and sends; this class never writes them
 * itself.
 */
package app.feedback.sheet

import android.content.DialogInterface
import app.connect.ActionSupplier
import app.runnable.AppPreferences
import app.tasks.ConfigLambda
import app.ui.BaseBindingFragment
import app.ui.binding.SheetConectivityIssueBinding
import functions.Action
import functions.ValueAction as FeedbackCallback
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import app.utils.ViewUtils
import clicks.ViewClicks as ViewClickBinder

class ConnectivityIssueSheet : BaseBindingFragment<SheetConectivityIssueBinding>(
    R.layout.sheet_conectivity_issue,
    ConnectivityIssueBinder.binder
) {
    /**
     * Companion vars are shared by every instance, and ActionClickListener calls feedbackSender
     * through the class, so replacing either one affects all sheets of this type.
     */
    companion object {
        var dismissListener: Action = ActionSupplier(15)
        var feedbackSender: FeedbackCallback = ConfigLambda(6)
    }

    var message = ""
    var contact = ""

    override fun bindViews(binding: SheetConectivityIssueBinding) {
        val selectedServer = AppPreferences.selectedServer

        ViewClickBinder.setOnClick(binding.btnWifi, ConnectivityIssueAction(this, 0))
        ViewClickBinder.setOnClick(binding.btnMobile, ConnectivityIssueAction(this, 1))
        ViewClickBinder.setOnClick(binding.btnConnectionDrop, ConnectivityIssueAction(this, 2))
        ViewClickBinder.setOnClick(binding.btnDifficulty, ConnectivityIssueAction(this, 3))
        ViewClickBinder.setOnClick(binding.btnSlowConnection, ConnectivityIssueAction(this, 4))

        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnSend.setOnClickListener(
            ActionClickListener(0, this, selectedServer)
        )
    }

    override fun onBindingReady(binding: SheetConectivityIssueBinding) {
        val selectedServer = AppPreferences.selectedServer
        // When serverId is -1, nothing is set here, so the flag and location text keep whatever
        // the layout gives them.
        if (selectedServer.serverId != -1) {
            ViewUtils.loadFlag(selectedServer.flag, binding.imgFlag)
            binding.locationText.text =
                "${selectedServer.cityName},${selectedServer.countryName}"
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener.invoke()
    }
}
