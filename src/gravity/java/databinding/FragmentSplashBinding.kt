/*
 * Holds the views of layout fragment_splash under a FrameLayout root: three Lottie animations, two
 * LinearLayouts, a RecyclerView, a MaterialButton, a DotsIndicator and two TextViews. The
 * one-argument inflate, declared first here, forwards to the three-argument one with no parent;
 * both end in bind, which finds each child by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.valtavo.gravity.R
import com.valtavo.gravity.custom.DotsIndicator

/** View binding of layout fragment_splash. */
class FragmentSplashBinding private constructor(
    private val rootView: FrameLayout,
    val animationOne: LottieAnimationView,
    val animationThree: LottieAnimationView,
    val animationTwo: LottieAnimationView,
    val btnNext: MaterialButton,
    val dotsIndicator: DotsIndicator,
    val layoutOnboarding: LinearLayout,
    val layoutSplash: LinearLayout,
    val rvOnboarding: RecyclerView,
    val tvPrivacy: TextView,
    val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSplashBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSplashBinding {
            // The parent supplies layout params only; attaching is on the next line and is skipped
            // when parent is null.
            val root = inflater.inflate(R.layout.fragment_splash, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentSplashBinding {
            // An absent id throws NullPointerException naming the resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional and follow the constructor, so animation_three comes before
            // animation_two, matching the order of the fields.
            return FragmentSplashBinding(rootView as FrameLayout, find(R.id.animation_one), find(R.id.animation_three),
                find(R.id.animation_two), find(R.id.btn_next), find(R.id.dots_indicator), find(R.id.layout_onboarding),
                find(R.id.layout_splash), find(R.id.rv_onboarding), find(R.id.tv_privacy), find(R.id.tv_title))
        }
    }
}
