// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.NativeAdOptions): not the SDK, only the members the apps call.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor(val adChoicesPlacement: Int) {
    class Builder {
        private var placement = ADCHOICES_TOP_RIGHT
        fun setVideoOptions(options: com.google.android.gms.ads.VideoOptions): Builder = this
        fun setAdChoicesPlacement(placement: Int): Builder = apply { this.placement = placement }
        fun build(): NativeAdOptions = NativeAdOptions(placement)
    }

    companion object {
        const val ADCHOICES_TOP_LEFT = 0
        const val ADCHOICES_TOP_RIGHT = 1
        const val ADCHOICES_BOTTOM_RIGHT = 2
        const val ADCHOICES_BOTTOM_LEFT = 3
    }
}
