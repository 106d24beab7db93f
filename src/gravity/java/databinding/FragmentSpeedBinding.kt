/*
 * Holds the three views of layout fragment_speed, a back image, a text view and a button, under a
 * LinearLayout root. Inflate inflates and optionally attaches, then bind finds each child by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_speed. */
class FragmentSpeedBinding private constructor(
    private val rootView: LinearLayout,
    val imgBack: ImageView,
    val tvNetworkSpeed: TextView,
    val txtSpeedCheck: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSpeedBinding {
            // Inflating with attachToRoot false and adding afterwards means the root is added at
            // most once.
            val root = inflater.inflate(R.layout.fragment_speed, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSpeedBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): FragmentSpeedBinding {
            // Throws NullPointerException naming the resource when an id is absent; the three
            // finds follow the constructor's order.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentSpeedBinding(rootView as LinearLayout, find(R.id.img_back), find(R.id.tv_network_speed), find(R.id.txt_speed_check))
        }
    }
}
