package ads

import anr.AnrWatcher
import crashreports.MultiTypeFactory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reports.ReportFileFilter
import text.TextLines

/** The Facebook crash-report branches of AdEventListener run against the stand-ins without a Graph server. */
@RunWith(RobolectricTestRunner::class)
class AdEventListenerTest {

    @Test
    fun reportsAreFoundByKindAndInvalidOnesAreNotSent() {
        val dir = TextLines.reportDir()!!
        File(dir, "crash_log_1.json").writeText("{}")
        File(dir, "error_log_2.json").writeText("{\"timestamp\": 2}")
        File(dir, "note.txt").writeText("x")
        assertEquals(listOf("crash_log_1.json"), dir.list(ReportFileFilter(4))!!.toList())
        assertEquals(listOf("error_log_2.json"), dir.list(ReportFileFilter(0))!!.toList())

        // Neither report is complete, so nothing is sent and the files stay.
        MultiTypeFactory.uploadCrashReports()
        AdEventListener(5).d(true)
        assertTrue(File(dir, "crash_log_1.json").exists())
        assertTrue(File(dir, "error_log_2.json").exists())
    }

    @Test
    fun otherKindsStartTheMainThreadMonitorOnce() {
        assertFalse(AnrWatcher.started.get())
        AdEventListener(3).d(true)
        assertTrue(AnrWatcher.started.get())
        AdEventListener(3).d(true)
        assertTrue(AnrWatcher.started.get())
    }
}
