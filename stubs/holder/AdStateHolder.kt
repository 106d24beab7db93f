// Stand-in for the Facebook SDK's InstrumentData.Builder (here under holder.AdStateHolder): loads a stored report.
package holder

import java.io.File
import reportdata.ReportData
import text.TextLines

object AdStateHolder {
    @JvmStatic
    fun loadReport(file: File): ReportData = ReportData(file.name, TextLines.readReport(file.name))

    /** [loadReport] under the name other callers use. */
    @JvmStatic
    fun readReport(file: File): ReportData = loadReport(file)
}
