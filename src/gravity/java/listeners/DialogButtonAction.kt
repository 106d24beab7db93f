package listeners

import android.app.Dialog

/** A dialog button: closes [dialog], then runs [action] (the kind names the button). */
class DialogButtonAction(val kind: Int, private val dialog: Dialog, private val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        action()
    }
}
