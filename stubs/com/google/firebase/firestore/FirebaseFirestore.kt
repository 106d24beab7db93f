package com.google.firebase.firestore

/**
 * Stand-in for Cloud Firestore: the app only obtains the instance (it is injected into
 * ServerRepository), so this holds one shared instance and nothing else.
 */
class FirebaseFirestore private constructor() {
    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}
