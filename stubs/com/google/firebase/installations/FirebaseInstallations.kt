// Stand-in for Firebase Installations (com.google.firebase:firebase-installations): the
// installation id of this app instance, made once per process as a random 22-character
// Firebase installation id, handed out through a Task.
package com.google.firebase.installations

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.security.SecureRandom

class FirebaseInstallations private constructor() {

    private val fid: String by lazy {
        val bytes = ByteArray(17)
        SecureRandom().nextBytes(bytes)
        // An id starts with the 4 bits 0111, as Firebase ids do.
        bytes[0] = (0x70 or (bytes[0].toInt() and 0x0f)).toByte()
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING).substring(0, 22)
    }

    val id: Task<String>
        get() {
            val source = TaskCompletionSource<String>()
            try {
                source.setResult(fid)
            } catch (e: Exception) {
                source.setException(e)
            }
            return source.task
        }

    companion object {
        private val shared by lazy { FirebaseInstallations() }

        @JvmStatic
        fun getInstance(): FirebaseInstallations = shared

        /** Registers [installations] (DispatchRunnable kind 26): makes its id. */
        @JvmStatic
        fun d(installations: FirebaseInstallations) {
            installations.fid
        }
    }
}
