// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): not the SDK, only the members the apps call.
package com.google.android.gms.ads

open class AdRequest protected constructor() {
    open class Builder {
        open fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
