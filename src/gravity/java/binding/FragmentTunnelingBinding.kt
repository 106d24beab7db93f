/*
 * Inflates fragment_tunneling and finds its back image view, giving typed access to the root and
 * that view. bind fails at once if the view is missing.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_tunneling. */
class FragmentTunnelingBinding private constructor(
    private val rootView: LinearLayout,
    val imageViewBack: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTunnelingBinding {
            // Inflated without attaching so that the root itself is returned, then added by hand
            // only when asked; with a null parent, nothing is attached.
            val root = inflater.inflate(R.layout.fragment_tunneling, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentTunnelingBinding {
            val back = ViewBindings.findChildViewById<ImageView>(rootView, R.id.image_view_back)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.image_view_back))
            // The cast requires the layout's root to be a LinearLayout.
            return FragmentTunnelingBinding(rootView as LinearLayout, back)
        }
    }
}
