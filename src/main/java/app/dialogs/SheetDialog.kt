/*
 * A Material bottom-sheet dialog shown with the theme resource it is given.
 */
package app.dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
