/*
 * Streams a response body into a reused buffer. After each chunk it adds the chunk's size to the
 * shared state and reports the running total. Reading stops at end of stream or when the time
 * limit is reached.
 */
package app.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

suspend fun readProgress(
    scope: CoroutineScope,
    connection: HttpsURLConnection,
    chunkBuffer: ByteArray,
    state: DownloadState,
    progressCallback: suspend (Int, Double) -> Unit
) {
    val inputStream: InputStream = connection.inputStream
    inputStream.use { stream ->
        while (true) {
            val len = stream.read(chunkBuffer)
            if (len == -1) break
            
            // This is the total across every file that shares this state, not only this response.
            state.bytesDownloaded += len
            val now = System.currentTimeMillis()
            state.elapsedSeconds = (now - state.startTime) / 1000.0
            
            if (scope.isActive) {
                progressCallback(state.bytesDownloaded, state.elapsedSeconds)
            }
            
            // Stop reading once the time limit has been reached
            if (state.elapsedSeconds >= state.timeoutSeconds) {
                // Elapsed time counts from state.startTime, so if an earlier file used 8 seconds,
                // this one stops after its first chunk.
                break
            }
        }
    }
    connection.disconnect()
}
