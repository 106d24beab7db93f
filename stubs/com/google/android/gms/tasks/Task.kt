// Stand-in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks):
// the members the app calls on a Task.
package com.google.android.gms.tasks

/** The result of an asynchronous operation; listeners hear of its completion on the main thread. */
abstract class Task<TResult> {
    abstract val isSuccessful: Boolean

    abstract fun addOnCompleteListener(listener: OnCompleteListener<in TResult>): Task<TResult>
    abstract fun addOnFailureListener(listener: OnFailureListener): Task<TResult>
}
