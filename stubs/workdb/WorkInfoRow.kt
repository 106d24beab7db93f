// Stand-in for WorkManager's WorkSpec.WorkInfoPojo (here under workdb.WorkInfoRow): one work row as read from
// its database.
package workdb

import androidx.work.j

class WorkInfoRow(
    @JvmField val id: String,
    @JvmField val state: Any?,
    @JvmField val output: j?,
    @JvmField val tags: List<String>,
    @JvmField val progress: List<j>,
    @JvmField val runAttemptCount: Int
)
