// Stand-in for the Facebook SDK's ANRDetector schedule (here under anr.MainThreadMonitor): the executor and
// the check that looks for a "not responding" state of this process.
package anr

import android.app.ActivityManager
import android.content.Context
import com.facebook.r_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object MainThreadMonitor {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    val checkTask = Runnable {
        AnrDetector.checkProcessError(r_2.a().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
    }
}
