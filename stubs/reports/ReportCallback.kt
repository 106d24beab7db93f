// Stand-in for the Facebook SDK's report-upload callbacks (here under reports.ReportCallback): when the
// upload of [reports] (one report or a list) succeeded, their files are deleted. Kind 0 is a list of
// reports, kind 2 a single analysis report.
package reports

import a0.i
import reportdata.ReportData

class ReportCallback(private val reports: Any?, private val kind: Int) : i.Callback {
    override fun a(response: i.Response) {
        if (response.error != null) return
        val sent: List<*> = if (kind == 2) listOf(reports) else reports as List<*>
        for (report in sent) {
            when (report) {
                is ErrorReport -> report.clear()
                is ReportData -> report.clear()
            }
        }
    }
}
