package com.google.android.gms.tasks

/** Stand-in for the Play services Tasks API: turns a completed [Task] into the next result. */
fun interface Continuation<TResult, TContinuationResult> {
    fun then(task: Task<TResult>): TContinuationResult
}
