/*
 * Holds the views of layout fragment_drawer, found by id in bind after either inflate overload
 * inflates the layout. Apart from versionText the fields are typed View, so bind checks only that
 * each id exists, not its widget type.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_drawer. */
class FragmentDrawerBinding private constructor(
    private val rootView: LinearLayout,
    val versionText: TextView,
    val holll1: View,
    val holll2: View,
    val holll3: View,
    val priv1: View,
    val idfa1: View,
    val magic: View,
    val sship: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDrawerBinding {
            val root = inflater.inflate(R.layout.fragment_drawer, parent, false)
            // Attaches only when asked and a parent exists; inflate itself was told not to attach,
            // so the root is added once.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentDrawerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): FragmentDrawerBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root must be a LinearLayout, or the cast throws ClassCastException; the find
            // calls follow the constructor's order.
            return FragmentDrawerBinding(rootView as LinearLayout, find(R.id.version_text), find(R.id.holll1), find(R.id.holll2),
                find(R.id.holll3), find(R.id.priv1), find(R.id.idfa1), find(R.id.magic), find(R.id.sship))
        }
    }
}
