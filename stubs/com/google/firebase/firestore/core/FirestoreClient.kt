// Stand-in for Cloud Firestore's FirestoreClient: no back end, so writes are kept on the device and none stays
// pending. Only the members the apps call.
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.auth.User

class FirestoreClient {
    /** The user the client acts for. */
    @JvmField
    var user: User? = null

    /** The writes made, oldest first. */
    @JvmField
    val writes: MutableList<Any?> = ArrayList()

    companion object {
        /** Completes [source] once no write is pending: with no back end to wait for, at once. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun s(client: FirestoreClient, source: TaskCompletionSource<*>) {
            (source as TaskCompletionSource<Any?>).setResult(null)
        }

        /** The signed-in user changed to [user]. */
        @JvmStatic
        fun t(client: FirestoreClient, user: User?) {
            client.user = user
        }

        /** Writes [mutations]. */
        @JvmStatic
        fun q(client: FirestoreClient, mutations: List<*>) {
            synchronized(client.writes) { client.writes.addAll(mutations) }
        }
    }
}
