// Stand-in for the Facebook SDK's InstrumentUtility file filters (here under reports.ReportFileFilter):
// kind picks the report files: 0 error reports, 4 crash/shield/thread-check reports, 6 analysis reports,
// any other kind ANR reports.
package reports

import java.io.File
import java.io.FilenameFilter

class ReportFileFilter(private val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        val pattern = when (kind) {
            0 -> "^error_log_[0-9]+\\.json$"
            4 -> "^(crash_log_|shield_log_|thread_check_log_)[0-9]+\\.json$"
            6 -> "^analysis_log_[0-9]+\\.json$"
            else -> "^anr_log_[0-9]+\\.json$"
        }
        return Regex(pattern).matches(name)
    }
}
