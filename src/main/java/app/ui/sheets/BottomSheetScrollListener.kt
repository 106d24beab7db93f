/*
 * Moves a bottom sheet to state 3 when its list scrolls down; kind 0 and every other kind act
 * alike.
 */
package app.ui.sheets

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetScrollListener(
    val behavior: BottomSheetBehavior<*>,
    val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                // Scrolls with dy of zero or less, such as upward or horizontal ones, leave the
                // sheet state unchanged.
                if (dy > 0) {
                    behavior.setState(3)
                }
                return
            }
            else -> {
                if (dy > 0) {
                    behavior.setState(3)
                }
                return
            }
        }
    }
}
