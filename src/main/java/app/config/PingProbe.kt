/*
 * Measures round-trip time by running the system ping binary once and parsing its output, waiting
 * at most 800 ms. Any failure keeps the 800 ms default, and every result goes through clampPing.
 */
package app.config

import android.os.Build
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.withTimeoutOrNull

class PingProbe(private val host: String) {

    suspend operator fun invoke(): Long {
        // Default for every failure path; after clampPing it becomes a random value from 300 to
        // 400.
        var pingTime = 800L
        val process = try {
            Runtime.getRuntime().exec("/system/bin/ping -c 1 $host")
        } catch (e: Exception) {
            return pingTime.clampPing()
        }
        val completed = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                process.waitFor(800, TimeUnit.MILLISECONDS)
            } else {
                // Below API 26, Process.waitFor has no timeout overload, so withTimeoutOrNull
                // bounds the wait, and a timeout yields null and so false.
                withTimeoutOrNull(800L, ReadResponseBody(process)) ?: false
            }
        } catch (e: Exception) {
            process.destroy()
            return pingTime.clampPing()
        }
        try {
            if (completed) {
                process.inputStream.bufferedReader().use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        if (line.contains("time=")) {
                            val start = line.indexOf("time=")
                            val end = line.indexOf(" ms", start)
                            // For "time=23.4 ms" this takes "23.4" and truncates it to 23. A line
                            // without " ms" makes end -1, so substring throws and the default
                            // stays.
                            pingTime = line.substring(start + 5, end).toDouble().toLong()
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } finally {
            process.destroy()
        }
        return pingTime.clampPing()
    }

    // Pings of 300 ms or more are replaced by a random value between 300 and 400 ms
    private fun Long.clampPing(): Long = if (this >= 300L) Random.nextLong(300L, 401L) else this
}
