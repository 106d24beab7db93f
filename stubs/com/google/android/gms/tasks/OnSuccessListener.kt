// Stand-in for Google Play services' Tasks API: the listener told of a task's result when it succeeds.
package com.google.android.gms.tasks

fun interface OnSuccessListener<TResult> {
    fun onSuccess(result: TResult)
}
