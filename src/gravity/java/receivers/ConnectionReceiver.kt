package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.navigation.fragment.findNavController
import com.valtavo.gravity.ui.main.main_.FragmentConnected

/** The connected screen (kind 1) hears the engine's state: once the tunnel is down it goes back to the main screen. */
class ConnectionReceiver(private val fragment: FragmentConnected, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val state = intent?.getStringExtra("state")
        if ((state == "DISCONNECTED" || state == "TIMEOUT") && fragment.isAdded) {
            runCatching { fragment.findNavController().popBackStack() }
        }
    }
}
