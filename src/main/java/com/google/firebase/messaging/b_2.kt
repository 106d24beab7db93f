package com.google.firebase.messaging

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener whose behaviour is selected by [kind]; kind 9 is MessagingService's: a failed
 * installation-id request is logged.
 */
class b_2(val kind: Int) : OnFailureListener {

    override fun onFailure(e: Exception) {
        Log.e("MessagingService", "installation id request failed (" + kind + ")", e)
    }
}
