// Stand-in for WorkManager's WorkInfo (merged name z_2): the state of one work request.
package androidx.work

import java.util.UUID

data class z_2(
    val id: UUID,
    val state: Any?,
    val output: j?,
    val tags: List<String>,
    val progress: j,
    val runAttemptCount: Int
)
