// Stand-in for Cloud Firestore's auth User: the signed-in user's uid, null when unauthenticated.
package com.google.firebase.firestore.auth

data class User(val uid: String?)
