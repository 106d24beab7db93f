// Stand-in for the Facebook SDK's MetadataViewObserver (here app.watcher.EditTextWatcher): it watches the app's text
// fields and keeps what the user typed in each. Only the members the apps call.
package app.watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EditTextWatcher {
    /** The trimmed text of each watched field, by view id. */
    val values: MutableMap<Int, String> = HashMap()

    private val watched = java.util.Collections.newSetFromMap(java.util.WeakHashMap<EditText, Boolean>())

    /** Starts watching [view]; a field already watched is left as it is. */
    fun applyTo(view: EditText) {
        if (!watched.add(view)) return
        view.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                values[view.id] = s.toString().trim()
            }
        })
    }
}
