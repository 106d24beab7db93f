// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (merged name a0.s_2): fetches the
// emoji font of [d] for DispatchRunnable kind 8, which reports the result to [i].
package a0

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

class s_2(@JvmField val b: Context, private val d: FontRequest) {
    /** Hears the loaded metadata ([y]) or the failure ([x]). */
    abstract class Callback {
        abstract fun y(metadata: T0.h_2)
        abstract fun x(throwable: Throwable?)
    }

    @JvmField val e = Any()
    @JvmField var i: Callback? = null

    /** The first font the provider returns for the request. */
    fun c(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(b, null, d)
        if (result.statusCode != 0) throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    /** Ends the load: nobody is told any more. */
    fun b() {
        synchronized(e) { i = null }
    }
}
