package dialogs

import android.app.Dialog

/** Dismisses the dialog it was made for, after the action it was given; kind tells the call sites apart. */
class DismissDialogAction(private val dialog: Dialog, private val kind: Int, private val action: () -> Unit = {}) : () -> Unit {
    constructor(action: () -> Unit, dialog: Dialog) : this(dialog, -1, action)

    override fun invoke() {
        action()
        dialog.dismiss()
    }
}
