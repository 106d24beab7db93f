package com.google.android.gms.tasks

import java.util.concurrent.Executor

/**
 * Stand-in for the Play services Tasks API: the result of an asynchronous operation of the other
 * stand-ins. It completes once, with a result or an exception, and then runs its listeners on
 * their executors. kotlinx-coroutines-play-services' await() reads it through these members.
 */
class Task<TResult> internal constructor() {
    private var complete = false
    private var result: TResult? = null
    private var exception: Exception? = null
    private val listeners = ArrayList<Pair<Executor, OnCompleteListener<TResult>>>()

    fun isComplete(): Boolean = synchronized(this) { complete }

    fun isCanceled(): Boolean = false

    fun getException(): Exception? = synchronized(this) { exception }

    fun getResult(): TResult = synchronized(this) {
        check(complete) { "Task is not yet complete" }
        exception?.let { throw RuntimeException(it) }
        @Suppress("UNCHECKED_CAST")
        result as TResult
    }

    fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> {
        val runNow = synchronized(this) {
            if (!complete) listeners.add(executor to listener)
            complete
        }
        if (runNow) executor.execute { listener.onComplete(this) }
        return this
    }

    internal fun setResult(value: TResult) = finish { result = value }

    internal fun setException(error: Exception) = finish { exception = error }

    private fun finish(store: () -> Unit) {
        val waiting = synchronized(this) {
            check(!complete) { "Task is already complete" }
            store()
            complete = true
            ArrayList(listeners).also { listeners.clear() }
        }
        waiting.forEach { (executor, listener) -> executor.execute { listener.onComplete(this) } }
    }
}
