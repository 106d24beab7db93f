// Stand-in for Google datatransport's JobInfoSchedulerService: the scheduled job that uploads queued events. There is
// no back end here, so a started job has nothing to upload and ends at once.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobParameters
import android.app.job.JobService

class JobInfoSchedulerService : JobService() {
    override fun onStartJob(params: JobParameters?): Boolean = false

    override fun onStopJob(params: JobParameters?): Boolean = true
}
