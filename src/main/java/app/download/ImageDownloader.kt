/*
 * Downloads two test images in turn from one base URL, streaming each through readProgress, which
 * sends every chunk to onChunk. Both files share one DownloadState, so byte counts and elapsed
 * time add up across both. A final total goes to onProgress, and success or failure goes to
 * onResult.
 */
package app.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.net.URL

suspend fun downloadImage(
    scope: CoroutineScope,
    state: DownloadState,
    onResult: suspend (failed: Boolean) -> Unit,
    onProgress: suspend (Int, Double) -> Unit,
    onChunk: suspend (Int, Double) -> Unit
) {
    try {
        // fileURL is joined directly to the names, so it must end with a path separator.
        val imageUrls = listOf(
            state.fileURL + "random4000x4000.jpg",
            state.fileURL + "random3000x3000.jpg"
        )

        // Cancellation is checked before the work and before each file, and a cancelled scope is
        // reported as failure.
        if (!scope.isActive) {
            onResult(false)
            return
        }

        for (urlString in imageUrls) {
            if (!scope.isActive) {
                onResult(false)
                return
            }

            val url = URL(urlString)
            val connection = openConnection(url)

            withContext(Dispatchers.IO) {
                connection.setRequestProperty("User-Agent", "Mozilla/5.0 ...")
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
            }

            val responseCode = withContext(Dispatchers.IO) {
                connection.responseCode
            }

            // Only 200 is read. Other codes report failure and stop the download.
            if (responseCode == 200) {
                // A 10 KiB buffer is reused for every read of this response.
                val chunkBuffer = ByteArray(10240)
                withContext(Dispatchers.IO) {
                    readProgress(this, connection, chunkBuffer, state, onChunk)
                }
            } else {
                withContext(Dispatchers.IO) {
                    connection.disconnect()
                }
                onResult(false)
                return
            }
        }

        // Recomputed because readProgress updates elapsed time only when a chunk arrives.
        state.elapsedSeconds = (System.currentTimeMillis() - state.startTime) / 1000.0
        if (scope.isActive) {
            onProgress(state.bytesDownloaded, state.elapsedSeconds)
        }
        
        onResult(true)
    } catch (e: Exception) {
        // Any exception here, including a malformed URL, a failed cast, an IO error or coroutine
        // cancellation, is reported as failure and not rethrown.
        onResult(false)
    }
}
