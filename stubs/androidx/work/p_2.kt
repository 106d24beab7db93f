// Stand-in for WorkManager's ListenableWorker.Result.Retry (merged name p_2): an outcome asking for a retry.
package androidx.work

class p_2
