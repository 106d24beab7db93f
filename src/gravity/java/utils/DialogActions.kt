package utils

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Closes [dialog] while it is open (kind 0: the main screen's premium-server sheet). */
class DismissAction(private val dialog: Dialog, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (dialog.isShowing) dialog.dismiss()
    }
}

/** Opens a bottom sheet fully expanded. */
class DialogShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface?) {
        val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        if (dialog is BottomSheetDialog) BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
