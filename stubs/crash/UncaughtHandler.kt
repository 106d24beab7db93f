// Stand-in for the Facebook SDK's CrashHandler (here under crash.UncaughtHandler): stores a crash report for
// an uncaught exception, then hands it to the handler that was there before.
package crash

import org.json.JSONObject
import text.TextLines
import java.io.File

class UncaughtHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        try {
            val timestamp = System.currentTimeMillis() / 1000
            val report = JSONObject().put("timestamp", timestamp).put("type", "CrashReport")
                .put("reason", error.toString()).put("callstack", error.stackTraceToString())
            TextLines.reportDir()?.let { File(it, "crash_log_$timestamp.json").writeText(report.toString()) }
        } catch (ignored: Exception) {
        }
        previous?.uncaughtException(thread, error)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: UncaughtHandler? = null
    }
}
