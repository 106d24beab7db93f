package connected

import android.view.View
import com.valtavo.gravity.ui.main.main_.FragmentConnected

/** Hears whether the connected screen's native ad is held (kind 0): shows it, or frees its place. */
class NativeAdHolder(private val fragment: FragmentConnected, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (fragment.view == null) return
        if (loaded && fragment.isAdded) fragment.showNativeAd() else fragment.binding.adContainer.visibility = View.GONE
    }
}
