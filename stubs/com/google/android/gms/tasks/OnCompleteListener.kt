package com.google.android.gms.tasks

/** Stand-in for the Play services Tasks API: called when a [Task] completes. */
fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
