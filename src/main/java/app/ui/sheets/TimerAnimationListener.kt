/*
 * When an animation ends, hides the ratingBar view and shows the titleView button of the rating
 * binding; start, repeat and cancel do nothing.
 */
package app.ui.sheets

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import app.ui.binding.RatingItemBinding as RatingDialogBinding
import app.utils.ViewUtils as UiUtils

class TimerAnimationListener(val binding: RatingDialogBinding) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        val dialogBinding = binding
        // Failures while swapping the timer for the button are ignored.
        try {
            // Animator calls onAnimationEnd after onAnimationCancel as well, so this swap also
            // happens when the animation is cancelled.
            val timer = dialogBinding.ratingBar as LottieAnimationView
            UiUtils.hide(timer)
            val okButton = dialogBinding.titleView as MaterialButton
            UiUtils.show(okButton)
        } catch (e: Exception) {
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
