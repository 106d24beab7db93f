/*
 * Turns two broadcast actions into connection UI updates. connectionState carries a state string
 * that is mapped to a ConnectionStatus and passed to the listener. connectionStats carries
 * formatted speed strings and an optional timer, written straight into the ConnectionActivity's
 * view model. Any other action, or a null context or intent, is ignored.
 */
package app.ui2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionTime
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.Stats

class ConnectionStatusReceiver(private val listener: ConnectionStatusListener) : BroadcastReceiver() {

    @Override
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        if (intent.getAction() == "connectionState") {

            val state = intent.getStringExtra("state") ?: ""

            // FAILED maps to ERROR and DISABLED to DISCONNECTED; a missing extra becomes the empty
            // string and falls through to UNKNOWN.
            val status = when (state) {
                "DISCONNECTED" -> ConnectionStatus.DISCONNECTED
                "CONNECTING" -> ConnectionStatus.CONNECTING
                "CONNECTED" -> ConnectionStatus.CONNECTED
                "FAILED" -> ConnectionStatus.ERROR
                "DISABLED" -> ConnectionStatus.DISCONNECTED
                else -> ConnectionStatus.UNKNOWN
            }

            // UNKNOWN is dropped, so an unrecognised state leaves the current status unchanged.
            if (status != ConnectionStatus.UNKNOWN) {
                listener.onConnectionStatus(status)
            }

        } else if (intent.getAction() == "connectionStats") {
            val connectionTime = intent.getStringExtra("timer")
            val upSpeed = intent.getStringExtra("upSpeed") ?: "0 b/s"
            val downSpeed = intent.getStringExtra("downSpeed") ?: "0 b/s"
            // This branch requires the listener to be a ConnectionActivity; the cast throws
            // otherwise.
            val activity = listener as ConnectionActivity
            activity.getViewModel().tunnelDataMut.value = Stats(upSpeed, downSpeed)

            // Speeds fall back to 0 b/s, but without a timer extra the previous connection time
            // stays as it was.
            if (connectionTime != null) {
                val activity1 = listener as ConnectionActivity
                activity1.getViewModel().gatewayMut.value = ConnectionTime(connectionTime)
            }
        }
    }
}
