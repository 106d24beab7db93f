/*
 * Holds the views of layout fragment_servers, including a RecyclerView and two FrameLayouts, found
 * once by id. Both inflate overloads end in bind, which finds six children under a
 * ConstraintLayout root and passes them in constructor order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_servers. */
class FragmentServersBinding private constructor(
    private val rootView: ConstraintLayout,
    val closeBtn: ImageView,
    val efr: FrameLayout,
    val fragmtcontainer: FrameLayout,
    val mainddd: TextView,
    val pramium: ImageView,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentServersBinding {
            // Passes the parent only so the root's layout params are made for it; adding to the
            // parent is done separately below.
            val root = inflater.inflate(R.layout.fragment_servers, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentServersBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): FragmentServersBinding {
            // Any absent id throws NullPointerException naming the resource, so bind returns a
            // binding only when all six views were found.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // A root other than a ConstraintLayout throws ClassCastException.
            return FragmentServersBinding(rootView as ConstraintLayout, find(R.id.close_btn), find(R.id.efr),
                find(R.id.fragmtcontainer), find(R.id.mainddd), find(R.id.pramium), find(R.id.recycler_view))
        }
    }
}
