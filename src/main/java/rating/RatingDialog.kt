package rating

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * Shown by the home screen when a connection ends in ERROR or UNKNOWN (AdSetupAction kind 0):
 * [callback] is told true to try again, false to report the problem.
 */
class RatingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.connection_failed)
            .setPositiveButton(R.string.retry) { _, _ -> callback?.invoke(true) }
            .setNegativeButton(R.string.report_problem) { _, _ -> callback?.invoke(false) }
            .create()

    companion object {
        /** Set before the dialog is shown; told the user's choice. */
        var callback: ((Any?) -> Unit)? = null
    }
}
