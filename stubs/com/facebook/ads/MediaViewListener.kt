// Stand-in for Facebook Audience Network's MediaViewListener: video events of a MediaView.
package com.facebook.ads

interface MediaViewListener {
    fun onVolumeChange(mediaView: MediaView?, p1: Float)
    fun onPause(mediaView: MediaView?)
    fun onPlay(mediaView: MediaView?)
    fun onFullscreenForeground(mediaView: MediaView?)
    fun onFullscreenBackground(mediaView: MediaView?)
    fun onExitFullscreen(mediaView: MediaView?)
    fun onEnterFullscreen(mediaView: MediaView?)
    fun onComplete(mediaView: MediaView?)
}
