/*
 * Suspends for 300 milliseconds in the calling coroutine, then posts a ReportRunnable for the
 * fragment, with argument 0, onto the view's message queue.
 */
package app.report.ui

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment

class DelayedPostCoroutine(private val view: View, private val fragment: ConnectionReportFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        delay(300L)
        view.post(ReportRunnable(fragment, 0))
    }
}
