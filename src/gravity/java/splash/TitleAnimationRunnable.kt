package splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.widget.TextView
import com.valtavo.gravity.ui.splash.FragmentSplash
import kotlin.jvm.internal.Ref

/**
 * One step of the splash titles: the title fades out, takes the next text (in turn, from [index] + 1)
 * and fades in; the step repeats while the splash view exists.
 */
class TitleAnimationRunnable(
    private val index: Ref.IntRef,
    private val texts: List<String>,
    private val fadeOut: ObjectAnimator,
    private val handler: Handler,
    private val fragment: FragmentSplash,
    private val fadeIn: ObjectAnimator,
) : Runnable {
    override fun run() {
        if (fragment.view == null || texts.isEmpty()) return
        index.element = (index.element + 1) % texts.size
        val title = fadeOut.target as TextView
        if (index.element == 0 && title.text.isNullOrEmpty()) {
            title.text = texts[0]
            fadeIn.start()
        } else {
            fadeOut.removeAllListeners()
            fadeOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    title.text = texts[index.element]
                    fadeIn.start()
                }
            })
            fadeOut.start()
        }
        handler.postDelayed(this, fadeOut.duration + fadeIn.duration + SHOW_TIME)
    }

    private companion object {
        /** How long a title stays fully shown. */
        const val SHOW_TIME = 1200L
    }
}
