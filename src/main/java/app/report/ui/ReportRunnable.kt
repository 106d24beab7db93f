package app.report.ui

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment

/**
 * The report screen's posted steps: 0 (300 ms after the screen opens) shows the interstitial and then the rating
 * card, 1 (a native ad has loaded) fills the ad slot.
 */
class ReportRunnable(private val fragment: ConnectionReportFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.binding == null) return
        if (kind == 0) ReportUpdateAction(fragment, 1)() else ReportUpdateAction(fragment, 3)()
    }
}
