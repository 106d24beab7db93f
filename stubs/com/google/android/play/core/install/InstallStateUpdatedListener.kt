// Stand-in for Google Play Core's in-app updates: hears install progress of a flexible update.
package com.google.android.play.core.install

fun interface InstallStateUpdatedListener {
    fun onStateUpdate(state: InstallState)
}
