// Stand-in for Firestore's core Transaction: the writes of one transaction, applied on commit.
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.Task

class Transaction(private val apply: (List<Any?>) -> Unit) {
    val writes = ArrayList<Any?>()
    var committed = false
        private set

    fun commit(): Task<Any?> {
        if (committed) {
            return Task.forException(IllegalStateException("A transaction object cannot be used after its update callback has been invoked."))
        }
        committed = true
        return try {
            // The writes go at once to the apply function, not to a Firestore backend as in the
            // library.
            apply(ArrayList(writes))
            Task.forResult(null)
        } catch (e: Exception) {
            Task.forException(e)
        }
    }
}
