package utils

import android.app.Dialog

/** A dialog's close control (the kind names it): closes [dialog], then tells [onDismiss]. */
class DialogDismiss(private val dialog: Dialog, private val onDismiss: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        onDismiss()
    }
}
