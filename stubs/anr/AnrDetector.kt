// Stand-in for the Facebook SDK's ANRDetector (here under anr.AnrDetector): only the members the apps call.
package anr

import android.app.ActivityManager
import android.os.Process

object AnrDetector {
    /** The last "not responding" report of this process that was seen. */
    var lastAnr: String? = null

    /** Looks for a "not responding" error of this process and keeps its report. */
    @JvmStatic
    fun checkProcessError(activityManager: ActivityManager) {
        val errors = activityManager.processesInErrorState ?: return
        for (error in errors) {
            if (error.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && error.pid == Process.myPid()) {
                lastAnr = error.shortMsg + "\n" + error.longMsg
                return
            }
        }
    }
}
