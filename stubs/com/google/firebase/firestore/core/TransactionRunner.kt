// Stand-in for Firestore's core TransactionRunner: the steps after the update function and after the commit
// (merged into SwitchCallback's onComplete). Only the members the apps call.
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class TransactionRunner {
    val taskSource = TaskCompletionSource<Any?>()

    companion object {
        /** The update function is done: a successful one commits [transaction], a failed one fails the run. */
        @JvmStatic
        fun a(runner: TransactionRunner, transaction: Transaction?, task: Task<Any?>) {
            if (!task.isSuccessful || transaction == null) {
                runner.taskSource.setException(task.exception ?: IllegalStateException("The transaction has no update"))
                return
            }
            transaction.commit().addOnCompleteListener { commitTask -> c(runner, task, commitTask) }
        }

        /** The commit is done: the run ends with the update function's result, or with the commit's error. */
        @JvmStatic
        fun c(runner: TransactionRunner, updateTask: Task<*>?, commitTask: Task<Any?>) {
            if (commitTask.isSuccessful) {
                runner.taskSource.setResult(updateTask?.result)
            } else {
                runner.taskSource.setException(commitTask.exception ?: IllegalStateException("The commit failed"))
            }
        }

        /** Starts a run (DispatchRunnable kind 25): with no Firestore backend to reach, the run fails. */
        @JvmStatic
        fun b(runner: TransactionRunner) = runner.taskSource.setException(IllegalStateException("No Firestore backend"))
    }
}
