// Stand-in for the Facebook SDK's report orderings (here under crash.ReportComparator): kind 1 orders error
// reports, any other kind crash reports; both newest first.
package crash

import reportdata.ReportData
import reports.ErrorReport

class ReportComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        if (kind == 1) compareValues((b as ErrorReport).timestamp, (a as ErrorReport).timestamp)
        else compareValues((b as ReportData).timestamp, (a as ReportData).timestamp)
}
