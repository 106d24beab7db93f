package tasks

import com.valtavo.gravity.ui.main.main_.FragmentConnected

/** Shows the current rate and the bytes sent on the connected screen (kind 9), while it has a view. */
class TimeUpdateRunnable(private val fragment: FragmentConnected, private val rate: String, private val bytesOut: String,
    val kind: Int) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        fragment.binding.rateText.text = rate
        fragment.binding.uploadText.text = bytesOut
    }
}
