/*
 * Holds the views of layout fragment_main, five of them Lottie animation views, found once by id
 * in bind. Both inflate overloads go through bind; the one-argument one inflates without a parent.
 * A view renamed or removed in the layout must be changed here in three places: the field, the
 * R.id passed to find, and its position in the constructor call.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.valtavo.gravity.R

/** View binding of layout fragment_main. */
class FragmentMainBinding private constructor(
    private val rootView: ConstraintLayout,
    val adContainer: FrameLayout,
    val buttonAnimation: LottieAnimationView,
    val connectedAnimation: LottieAnimationView,
    val glowAnimation: LottieAnimationView,
    val loadingView: ProgressBar,
    val menuButton: ImageView,
    val premiumButton: ImageView,
    val rippleInner: LottieAnimationView,
    val rippleMiddle: LottieAnimationView,
    val rippleOuter: LottieAnimationView,
    val serverCard: LinearLayout,
    val serverFlag: ImageView,
    val serverLocation: TextView,
    val serverName: TextView,
    val settingsButton: ImageView,
    val statusText: TextView,
) : ViewBinding {
    /**
     * Returns the root handed to bind, already cast to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainBinding {
            // The inflater gets the parent only for layout params; attachToRoot is false so the
            // root is not added twice.
            val root = inflater.inflate(R.layout.fragment_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): FragmentMainBinding {
            // T is inferred from the constructor parameter; a missing id throws
            // NullPointerException naming the resource before any binding exists.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional: two swapped views of different types throw
            // ClassCastException, while two of the same type bind silently to the wrong views.
            return FragmentMainBinding(rootView as ConstraintLayout, find(R.id.ad_container), find(R.id.button_animation),
                find(R.id.connected_animation), find(R.id.glow_animation), find(R.id.loading_view), find(R.id.menu_button),
                find(R.id.premium_button), find(R.id.ripple_inner), find(R.id.ripple_middle), find(R.id.ripple_outer),
                find(R.id.server_card), find(R.id.server_flag), find(R.id.server_location), find(R.id.server_name),
                find(R.id.settings_button), find(R.id.status_text))
        }
    }
}
