// Stand-in for Google Play Core's in-app updates (com.google.android.play:app-update): the update flow types.
package com.google.android.play.core.install.model

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}
