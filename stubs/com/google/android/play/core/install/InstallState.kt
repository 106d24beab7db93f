// Stand-in for Google Play Core's in-app updates: one install progress report.
package com.google.android.play.core.install

class InstallState(private val status: Int, private val bytesDownloaded: Long = 0, private val totalBytesToDownload: Long = 0) {
    fun installStatus(): Int = status
    fun bytesDownloaded(): Long = bytesDownloaded
    fun totalBytesToDownload(): Long = totalBytesToDownload
}
