package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads: an ad request (it carries nothing here). */
class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}
