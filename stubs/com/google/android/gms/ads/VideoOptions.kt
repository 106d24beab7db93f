// Stand-in for Google Mobile Ads (com.google.android.gms.ads.VideoOptions): not the SDK, only the members the apps call.
package com.google.android.gms.ads

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true
        fun setStartMuted(startMuted: Boolean): Builder = apply { this.startMuted = startMuted }
        fun build(): VideoOptions = VideoOptions(startMuted)
    }
}
