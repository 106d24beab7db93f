// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): not the SDK, only the members the apps call.
package com.google.android.gms.ads

import android.os.Bundle

/**
 * Keeps what the builder collected; build passes on the builder's extras map itself, uncopied.
 */
open class AdRequest protected constructor(val adString: String? = null, val requestAgent: String? = null, val networkExtras: Map<Class<*>, Bundle> = emptyMap()) {
    open class Builder {
        private var adString: String? = null
        private var requestAgent: String? = null
        private val networkExtras = HashMap<Class<*>, Bundle>()
        fun setAdString(value: String) = apply { adString = value }
        fun setRequestAgent(value: String) = apply { requestAgent = value }
        fun addNetworkExtrasBundle(adapter: Class<*>, extras: Bundle) = apply { networkExtras[adapter] = extras }
        open fun build(): AdRequest = AdRequest(adString, requestAgent, networkExtras)
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
