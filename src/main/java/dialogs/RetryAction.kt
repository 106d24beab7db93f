package dialogs

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import binding.IconDialogBinding

/** The no-internet sheet's retry button: closes the sheet and runs the retry, unless the activity is finishing. */
class RetryAction(
    private val activity: FragmentActivity,
    private val dialog: Dialog,
    private val retry: () -> Unit,
    private val binding: IconDialogBinding,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        if (!activity.isFinishing) retry()
    }
}
