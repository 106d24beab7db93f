// Stand-in for the Facebook SDK's ANRHandler (here under anr.AnrWatcher): starts once and sends stored ANR reports.
package anr

import crash.ReportComparator
import holder.AdStateHolder
import org.json.JSONArray
import reports.ReportCallback
import reports.ReportFileFilter
import text.TextLines
import java.util.concurrent.atomic.AtomicBoolean

object AnrWatcher {
    @JvmField
    val started = AtomicBoolean(false)

    /** Sends the valid stored ANR reports, newest first. */
    @JvmStatic
    fun sendPendingReports() {
        val files = TextLines.reportDir()?.listFiles(ReportFileFilter(3)) ?: return
        val reports = files.map { AdStateHolder.loadReport(it) }.filter { it.isValid() }.sortedWith(ReportComparator(0))
        val json = JSONArray()
        for (report in reports) json.put(report)
        TextLines.sendReports("anr_reports", json, ReportCallback(reports, 0))
    }
}
