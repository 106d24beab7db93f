package app.ui2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.config.AdConfig
import app.runnable.AppPreferences
import app.util.ContextUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.c_2

/**
 * Base of the activity's connection helper: it hears the VPN engine (its state and traffic, from the engine's status
 * hub and from the app's broadcasts, both through [receiver]) and starts the engine with the chosen server.
 */
abstract class ConnectionStatusListener(private val owner: AppCompatActivity) : c_2.StateListener, c_2.ByteCountListener {
    val context: Context get() = owner
    val lifecycleOwner: LifecycleOwner get() = owner
    val receiver = ConnectionStatusReceiver(this)

    abstract fun onConnectionStatus(status: ConnectionStatus)

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("connectionState")
        filter.addAction("connectionStats")
        if (Build.VERSION.SDK_INT >= 33) {
            ContextUtils.registerReceiverCompat(context, receiver, filter)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /** Tells the screen the engine's state now. */
    fun refreshStatus() = updateState(c_2.state)

    override fun updateState(state: String) {
        receiver.onReceive(context, Intent("connectionState").putExtra("state", state))
    }

    override fun updateByteCount(inBytes: Long, outBytes: Long, diffIn: Long, diffOut: Long) {
        val intent = Intent("connectionStats")
            .putExtra("upSpeed", OpenVPNService.humanReadableByteCount(diffOut, true, context.resources))
            .putExtra("downSpeed", OpenVPNService.humanReadableByteCount(diffIn, true, context.resources))
        c_2.time?.let { intent.putExtra("timer", it) }
        receiver.onReceive(context, intent)
    }

    /** A new connection: from API 33 the notification permission is asked first (once, then through the counted ask). */
    fun connect() {
        val host = this as ConnectionActivity
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            if (AdConfig.permissionAsked) host.notification_permission.launch(Manifest.permission.POST_NOTIFICATIONS)
            else host.requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            startConnection()
        }
    }

    /** Brings the engine up with the chosen server's profile; the split-tunnel apps (pref disabled_app) stay outside it. */
    fun startConnection() {
        val server = AppPreferences.selectedServer
        onConnectionStatus(ConnectionStatus.CONNECTING)
        OpenVPNService.start(context, server.serverContent ?: "", server.cityName ?: "", AppPreferences.getDisabledApps().orEmpty())
    }
}
