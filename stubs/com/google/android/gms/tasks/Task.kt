// Stand-in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks): the
// members the app and kotlinx-coroutines-play-services' await() call on a Task.
package com.google.android.gms.tasks

import java.util.concurrent.Executor

/** The result of an asynchronous operation; listeners hear of its completion on the main thread. */
abstract class Task<TResult> {
    abstract val isComplete: Boolean
    abstract val isCanceled: Boolean
    abstract val isSuccessful: Boolean
    abstract val exception: Exception?
    abstract val result: TResult

    abstract fun addOnCompleteListener(listener: OnCompleteListener<in TResult>): Task<TResult>
    abstract fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult>
    abstract fun addOnFailureListener(listener: OnFailureListener): Task<TResult>

    /** Tells [listener] the result once the task has succeeded; a failed task does not call it. */
    fun addOnSuccessListener(listener: OnSuccessListener<in TResult>): Task<TResult> =
        addOnCompleteListener { task -> if (task.isSuccessful) listener.onSuccess(task.result) }

    internal companion object {
        fun <TResult> forResult(result: TResult): Task<TResult> =
            TaskCompletionSource<TResult>().apply { setResult(result) }.task

        fun <TResult> forException(exception: Exception): Task<TResult> =
            TaskCompletionSource<TResult>().apply { setException(exception) }.task
    }
}
