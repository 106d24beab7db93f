/*
 * Opens the report-issue screen from the connect fragment when a pending connection report is
 * stored in preferences. Both branches run the same checks and reset the stored id. They differ
 * only in the SHOW_REPORT_FROM_INSIDE_APP value, which takes the current
 * AdConfig.reportFromInsideApp flag before that flag is cleared.
 */
package app.connect

import android.os.Bundle
import app.runnable.AppPreferences
import com.google.android.play.core.appupdate.b_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import app.config.AdConfig

public fun ConnectionReportPrompt(fragment: ConnectFragment) {
    if (AdConfig.reportFromInsideApp) {
        val preferences = AppPreferences.prefs
        val reportId: Int? = preferences?.getInt("connection_report", -1)
        // A stored -1 means no pending report. If prefs is null, reportId is null and the !!
        // throws NullPointerException. Both b_2 checks must return false and reporting must be
        // enabled.
        if (reportId!! != -1 && !b_2.p() && !b_2.o() && AdConfig.reportEnabled) {
            val preferences2 = AppPreferences.prefs!!
            val edit = preferences2.edit()
            // Resetting the id to -1 and clearing the flag before navigating means the prompt
            // opens once per stored report.
            edit.putInt("connection_report", -1)
            edit.apply()
            AdConfig.reportFromInsideApp = false
            val arg1 = Bundle()
            arg1.putBoolean("SHOW_REPORT_FROM_INSIDE_APP", true)
            com.facebook.appevents.i.y(fragment, R.id.action_connectFragment_to_reportIssueFragment, arg1)
        }
    } else {
        val preferences = AppPreferences.prefs
        val reportId: Int? = preferences?.getInt("connection_report", -1)
        if (reportId!! != -1 && !b_2.p() && !b_2.o() && AdConfig.reportEnabled) {
            val preferences2 = AppPreferences.prefs!!
            val edit = preferences2.edit()
            edit.putInt("connection_report", -1)
            edit.apply()
            AdConfig.reportFromInsideApp = false
            val arg1 = Bundle()
            arg1.putBoolean("SHOW_REPORT_FROM_INSIDE_APP", false)
            com.facebook.appevents.i.y(fragment, R.id.action_connectFragment_to_reportIssueFragment, arg1)
        }
    }
}
