/*
 * Builds the premium splash layout's binding: inflate creates the layout without attaching it,
 * adds it to the parent when asked, then hands it to bind, which looks up each required child by
 * id and fails, naming the missing view's resource, if one is absent.
 */
package layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.valtavo.gravity.R

/** View binding of layout premium_splash. */
class PremiumSplashBinding private constructor(
    private val rootView: LinearLayout,
    val acceptButton: MaterialButton,
    val afterCloseIcon: ImageView,
    val movingTextOff: TextView,
    val priceTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PremiumSplashBinding {
            // Passing parent with false gives the root the parent's layout params without
            // attaching, so bind receives the layout's root itself rather than the parent.
            val root = inflater.inflate(R.layout.premium_splash, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PremiumSplashBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The cast requires the layout's root to be a LinearLayout.
            return PremiumSplashBinding(rootView as LinearLayout, find(R.id.accept_button), find(R.id.after_close_icon),
                find(R.id.moving_text_off), find(R.id.price_title))
        }
    }
}
