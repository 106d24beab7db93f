package dialogs

import android.app.Dialog

/** Dismisses the dialog it was made for; kind tells the call sites apart. */
class DismissDialogAction(private val dialog: Dialog, private val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
