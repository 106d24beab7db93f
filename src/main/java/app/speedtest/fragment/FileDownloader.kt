package app.speedtest.fragment

import app.config.PingProbe
import app.download.DownloadState
import app.download.downloadImage
import app.download.openConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import speedtest.DownloadProgress
import speedtest.PingResult
import speedtest.SpeedTestState
import speedtest.UploadProgress
import java.net.URL
import java.util.Locale
import kotlin.random.Random

/**
 * The speed test's measurements against the server at [fileURL]: the ping (loadState), the
 * download of the test images (fetchToken) and an upload of random bytes (refresh), each sent to
 * [onState] as it is measured.
 */
class FileDownloader(val fileURL: String, private val onState: suspend (SpeedTestState) -> Unit) {

    suspend fun loadState() {
        val tag = URL(fileURL).host
        onState(PingResult(PingProbe(tag)()))
    }

    suspend fun fetchToken(request: DownloadState) = coroutineScope {
        downloadImage(
            this,
            request,
            onResult = {},
            onProgress = { bytes, seconds -> onState(DownloadProgress(format(mbps(bytes, seconds)), mbps(bytes, seconds))) },
            onChunk = { bytes, seconds -> onState(DownloadProgress(format(mbps(bytes, seconds)), mbps(bytes, seconds))) }
        )
    }

    /** Posts random bytes to the server's upload path, up to [UPLOAD_BYTES] or the 8 s limit. */
    suspend fun refresh() = withContext(Dispatchers.IO) {
        val state = DownloadState(fileURL)
        try {
            val connection = openConnection(URL(fileURL + "upload"))
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setChunkedStreamingMode(10240)
                val chunk = Random.nextBytes(10240)
                connection.outputStream.use { stream ->
                    while (isActive && state.bytesDownloaded < UPLOAD_BYTES && state.elapsedSeconds < state.timeoutSeconds) {
                        stream.write(chunk)
                        state.bytesDownloaded += chunk.size
                        state.elapsedSeconds = (System.currentTimeMillis() - state.startTime) / 1000.0
                        onState(UploadProgress(format(mbps(state.bytesDownloaded, state.elapsedSeconds)), mbps(state.bytesDownloaded, state.elapsedSeconds)))
                    }
                }
                // The server answers once it has read everything, so the final speed counts the whole transfer.
                if (connection.responseCode == 200) {
                    state.elapsedSeconds = (System.currentTimeMillis() - state.startTime) / 1000.0
                    onState(UploadProgress(format(mbps(state.bytesDownloaded, state.elapsedSeconds)), mbps(state.bytesDownloaded, state.elapsedSeconds)))
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
        }
    }

    private fun mbps(bytes: Int, seconds: Double): Float =
        if (seconds > 0) (bytes * 8.0 / seconds / 1_000_000).toFloat() else 0f

    private fun format(mbps: Float): String = String.format(Locale.US, "%.2f", mbps)

    companion object {
        const val UPLOAD_BYTES = 800 * 10240
    }
}
