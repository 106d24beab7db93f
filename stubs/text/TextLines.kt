// Stand-in for the Facebook SDK's InstrumentUtility (here under text.TextLines): the report folder, reading
// and deleting report files, and sending reports. No network: sending goes through the Graph request stand-ins.
package text

import a0.i
import com.facebook.A_2
import com.facebook.B_2
import com.facebook.r_2
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object TextLines {
    /** The folder the reports are stored in, made when missing. */
    @JvmStatic
    fun reportDir(): File? {
        val dir = File(r_2.a().cacheDir, "instrument")
        return if (dir.exists() || dir.mkdirs()) dir else null
    }

    /** [reportDir] under the name other callers use. */
    @JvmStatic
    fun getReportsDirectory(): File? = reportDir()

    /** The JSON of the report file [name], or null when it can't be read. */
    @JvmStatic
    fun readReport(name: String): JSONObject? {
        val file = File(reportDir() ?: return null, name)
        return try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun deleteReport(name: String): Boolean {
        return File(reportDir() ?: return false, name).delete()
    }

    /** Sends [reports] under [key] to the app's instruments path; [callback] hears the outcome. */
    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, callback: i.Callback?) {
        if (reports.length() == 0) return
        val body = JSONObject().put(key, reports.toString())
        val request = i.v(null, String.format("%s/instruments", r_2.b()), body, callback)
        A_2(B_2(listOf(request))).executeOnExecutor(r_2.c())
    }

    /** The numbers from [from] up to [until] (exclusive). */
    @JvmStatic
    fun rangeUntil(from: Int, until: Int): Range = Range(from, until)

    class Range(private val from: Int, private val until: Int) {
        fun iterator(): Iterator = Iterator(from, until)
    }

    class Iterator(private var next: Int, private val until: Int) {
        val hasNext: Boolean get() = next < until

        fun nextInt(): Int = next++
    }
}
