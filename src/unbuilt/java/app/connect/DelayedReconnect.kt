/*
 * Waits 150 ms, then calls reconnect with ActiveScope from AppPreferences.load().
 */
package app.connect

import app.runnable.AppPreferences
import kotlinx.coroutines.delay

private suspend fun ConnectViewModel.delayedReconnect() {
    delay(150)
    reconnect(ActiveScope(AppPreferences.load()))
}
