package mainfragment

import android.animation.ValueAnimator
import com.valtavo.gravity.ui.main.FragmentMain

/** Moves the status button's animation to [toValue], from the end backwards when [reverse]. */
class ProgressRunnable(private val fragment: FragmentMain, private val reverse: Boolean, private val toValue: Float) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val animation = fragment.binding.buttonAnimation
        ValueAnimator.ofFloat(if (reverse) 1f else animation.progress, toValue).apply {
            duration = 400L
            addUpdateListener { animation.progress = it.animatedValue as Float }
        }.start()
    }
}
