package dialogs

import android.content.DialogInterface

/** Runs the action when the dialog closes, however it closes. */
class DismissListener(private val onDismissed: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        onDismissed()
    }
}
