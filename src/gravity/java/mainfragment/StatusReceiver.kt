package mainfragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valtavo.gravity.ui.main.FragmentMain

/** Hands the engine's "connectionState" broadcasts to the main screen (kind 0). */
class StatusReceiver(private val fragment: FragmentMain, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        fragment.handleVpnState(intent?.getStringExtra("state"))
    }
}
