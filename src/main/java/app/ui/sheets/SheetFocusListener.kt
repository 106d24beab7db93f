package app.ui.sheets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Expands the sheet when its search field gets the focus, so the keyboard leaves the list visible. */
class SheetFocusListener(private val behavior: BottomSheetBehavior<*>, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
