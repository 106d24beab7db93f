// Stand-in for Google Play services' Tasks API: the producer side of a Task, which sets its result
// or failure once and then tells every listener, added before or after, on the main thread.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class TaskCompletionSource<TResult> {
    private val source = SourceTask<TResult>()

    val task: Task<TResult> get() = source

    fun setResult(result: TResult) = source.complete(result, null)

    fun setException(e: Exception) = source.complete(null, e)

    private class SourceTask<TResult> : Task<TResult>() {
        private val lock = Any()
        private val completeListeners = ArrayList<OnCompleteListener<TResult>>()
        private val failureListeners = ArrayList<OnFailureListener>()
        private var done = false
        private var failure: Exception? = null
        private var value: TResult? = null

        override val isComplete: Boolean get() = synchronized(lock) { done }
        // Fixed false here; the real source can be cancelled through a CancellationToken.
        override val isCanceled: Boolean get() = false
        override val isSuccessful: Boolean get() = synchronized(lock) { done && failure == null }
        override val exception: Exception? get() = synchronized(lock) { failure }

        @Suppress("UNCHECKED_CAST")
        override val result: TResult
            get() = synchronized(lock) {
                check(done) { "Task is not yet complete" }
                // Failure throws a plain RuntimeException here; the real Tasks API throws its
                // subclass RuntimeExecutionException, caused by the failure.
                failure?.let { throw RuntimeException(it) }
                value as TResult
            }

        fun complete(result: TResult?, e: Exception?) {
            synchronized(lock) {
                check(!done) { "Task is already complete" }
                done = true
                value = result
                failure = e
            }
            dispatch()
        }

        override fun addOnCompleteListener(listener: OnCompleteListener<in TResult>): Task<TResult> {
            // A listener of a wider result type takes this task as well.
            @Suppress("UNCHECKED_CAST")
            synchronized(lock) { completeListeners.add(listener as OnCompleteListener<TResult>) }
            dispatch()
            return this
        }

        // Here the executor gets the listener only after a main-thread post; the real task hands
        // it to the executor directly.
        override fun addOnCompleteListener(executor: Executor, listener: OnCompleteListener<TResult>): Task<TResult> =
            addOnCompleteListener { task -> executor.execute { listener.onComplete(task) } }

        override fun addOnFailureListener(listener: OnFailureListener): Task<TResult> {
            synchronized(lock) { failureListeners.add(listener) }
            dispatch()
            return this
        }

        // Hands the waiting listeners to the main thread once the task is complete, each one once.
        private fun dispatch() {
            val complete: List<OnCompleteListener<TResult>>
            val failure: List<OnFailureListener>
            val e: Exception?
            synchronized(lock) {
                if (!done) return
                complete = completeListeners.toList()
                failure = if (this.failure != null) failureListeners.toList() else emptyList()
                completeListeners.clear()
                failureListeners.clear()
                e = this.failure
            }
            if (complete.isEmpty() && failure.isEmpty()) return
            Handler(Looper.getMainLooper()).post {
                complete.forEach { it.onComplete(this) }
                if (e != null) failure.forEach { it.onFailure(e) }
            }
        }
    }
}
