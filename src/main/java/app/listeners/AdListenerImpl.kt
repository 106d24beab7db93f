package app.listeners

import ads.AdLoaderState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** The AdMob native load of the language screen (kind 3): ends AdLoaderState's load and tells [result] whether it filled. */
class AdListenerImpl(private val result: (Boolean) -> Unit, private val kind: Int) : AdListener() {
    override fun onAdLoaded() {
        AdLoaderState.loading = false
        result(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AdLoaderState.loading = false
        result(false)
    }
}
