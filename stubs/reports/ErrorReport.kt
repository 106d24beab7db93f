// Stand-in for the Facebook SDK's ErrorReportData (here under reports.ErrorReport): one stored error report.
package reports

import org.json.JSONObject
import text.TextLines

class ErrorReport {
    var filename: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    /** Deletes the report's file. */
    fun clear() {
        filename?.let { TextLines.deleteReport(it) }
    }

    override fun toString(): String =
        JSONObject().put("timestamp", timestamp).put("error_message", errorMessage).toString()
}
