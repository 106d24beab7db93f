// Stand-in for Google datatransport's AlarmManagerSchedulerBroadcastReceiver: only the member the apps
// read (a static field the R8 output reads to load the class where the original ran an empty callback).
package com.google.android.datatransport.runtime.scheduling.jobscheduling

class AlarmManagerSchedulerBroadcastReceiver {
    companion object {
        @JvmField
        var a = 0
    }
}
