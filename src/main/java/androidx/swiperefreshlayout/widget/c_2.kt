package androidx.swiperefreshlayout.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog

/** The success screen's "loading ad" dialog: when its animation ends the dialog closes and [adJob] runs. */
class c_2(private val dialog: Dialog, private val adJob: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.dismiss()
        adJob()
    }
}
