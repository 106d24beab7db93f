// Stand-in for WorkManager's ListenableWorker.Result.Failure (merged name o_2): a failed outcome with its data.
package androidx.work

class o_2(@JvmField val outputData: j)
