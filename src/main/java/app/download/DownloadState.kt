/*
 * Mutable progress shared by one download: base URL, start time, elapsed seconds and byte count.
 */
package app.download

class DownloadState(val fileURL: String) {
    val startTime: Long = System.currentTimeMillis()
    var elapsedSeconds: Double = 0.0
    var bytesDownloaded: Int = 0
    val timeoutSeconds: Int = 8
}
