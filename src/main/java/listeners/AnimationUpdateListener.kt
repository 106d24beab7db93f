/*
 * Called on every frame of a running animator, it reads target by kind. Kind 0 needs a
 * SpeedoMeterView target, or the cast throws ClassCastException; any other kind does nothing.
 */
package listeners

import android.animation.ValueAnimator
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.SpeedoMeterView

/** Animator update listener; kind 0 turns a SpeedoMeterView's needle to the animated angle. */
class AnimationUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as SpeedoMeterView
                // The animator must produce Float values; invalidate then redraws the needle at
                // the new angle.
                view.needleAngle = animation.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
