/*
 * Holds the search screen's views as typed fields and gives back the ConstraintLayout as its root,
 * as ViewBinding requires; nothing here inflates or looks up views.
 */
package viewbinding

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/** View binding of layout fragment_search; the screen looks its views up itself. */
class FragmentSearchBinding(
    private val rootView: ConstraintLayout,
    val edttxt: AppCompatEditText,
    val back: AppCompatImageView,
    val rfrsh: AppCompatImageView,
    val imgNoData: AppCompatImageView,
    val recyclerView: RecyclerView,
    val tvNoData: MaterialTextView,
) : ViewBinding {
    /**
     * The return type is narrowed to ConstraintLayout, so callers get the layout type without a
     * cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
