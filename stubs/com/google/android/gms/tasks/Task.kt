package com.google.android.gms.tasks

import java.util.concurrent.Executor

/**
 * Stand-in for the Play services Tasks API: the result of an operation of the other stand-ins,
 * which finish their work before they hand the task out, so it is complete from the start, with a
 * result or an exception. kotlinx-coroutines-play-services' await() reads it through these members.
 */
class Task<TResult> internal constructor(private val result: TResult?, private val exception: Exception?) {

    fun isComplete(): Boolean = true

    fun isCanceled(): Boolean = false

    fun getException(): Exception? = exception

    fun getResult(): TResult {
        exception?.let { throw RuntimeException(it) }
        @Suppress("UNCHECKED_CAST")
        return result as TResult
    }

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> {
        executor.execute { listener.onComplete(this) }
        return this
    }

    internal companion object {
        fun <TResult> forResult(result: TResult): Task<TResult> = Task(result, null)

        fun <TResult> forException(exception: Exception): Task<TResult> = Task(null, exception)
    }
}
