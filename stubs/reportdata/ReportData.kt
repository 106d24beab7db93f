// Stand-in for the Facebook SDK's InstrumentData (here under reportdata.ReportData): one stored crash,
// analysis or ANR report, read from its file.
package reportdata

import org.json.JSONObject
import text.TextLines

class ReportData(@JvmField val filename: String, private val json: JSONObject?) {
    val timestamp: Long? = if (json != null && json.has("timestamp")) json.optLong("timestamp") else null

    /** A report is valid when its file held JSON with a timestamp and something more. */
    fun isValid(): Boolean = json != null && timestamp != null && json.length() > 1

    /** Deletes the report's file. */
    fun clear() = TextLines.deleteReport(filename)

    override fun toString(): String = json?.toString() ?: ""
}
