package callback

import android.app.Dialog
import functions.ValueAction
import result.Done

/** A picked list item: hands it to the handler, then closes the sheet; kind tells the call sites apart. */
class ItemClickAction(private val kind: Int, private val handler: ValueAction, private val dialog: Dialog) : ValueAction {
    override fun invoke(item: Any?): Any? {
        handler(item)
        dialog.dismiss()
        return Done.VALUE
    }
}
