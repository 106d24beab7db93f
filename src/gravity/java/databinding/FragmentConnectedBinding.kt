/*
 * Holds typed references to the views of layout fragment_connected, looked up once by id when the
 * binding is made. Either inflate overload inflates the layout and passes its root to bind, which
 * finds each child by id and hands them to the private constructor, so every binding comes out of
 * bind. The one-argument inflate uses no parent and never attaches.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_connected. */
class FragmentConnectedBinding private constructor(
    private val rootView: ConstraintLayout,
    val adContainer: FrameLayout,
    val backButton: ImageView,
    val connectedGroup: Group,
    val disconnectButton: Button,
    val extraTimeButton: Button,
    val flagImage: ImageView,
    val locationText: TextView,
    val premiumButton: ImageView,
    val premiumGroup: Group,
    val rateText: TextView,
    val rewardButton: Button,
    val serverText: TextView,
    val serversButton: LinearLayout,
    val settingsButton: ImageView,
    val shareButton: ImageView,
    val uploadText: TextView,
) : ViewBinding {
    /**
     * Returns the root that bind was given, already cast to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentConnectedBinding {
            // The parent is passed so the inflater can build the root's layout params from it,
            // while attaching is left to the next line; with a null parent and attachToParent
            // true, nothing is attached.
            val root = inflater.inflate(R.layout.fragment_connected, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentConnectedBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): FragmentConnectedBinding {
            // Looks up a required child by id; a missing view throws NullPointerException naming
            // the resource, and T is taken from the constructor parameter it fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional and must follow the constructor's order; a root that is not
            // a ConstraintLayout throws ClassCastException.
            return FragmentConnectedBinding(rootView as ConstraintLayout, find(R.id.ad_container), find(R.id.back_button),
                find(R.id.connected_group), find(R.id.disconnect_button), find(R.id.extra_time_button), find(R.id.flag_image),
                find(R.id.location_text), find(R.id.premium_button), find(R.id.premium_group), find(R.id.rate_text),
                find(R.id.reward_button), find(R.id.server_text), find(R.id.servers_button), find(R.id.settings_button),
                find(R.id.share_button), find(R.id.upload_text))
        }
    }
}
