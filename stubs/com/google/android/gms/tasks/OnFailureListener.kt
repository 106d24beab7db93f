// Stand-in for Google Play services' Tasks API: called when a Task fails.
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
