package mainfragment

import android.os.Bundle
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.main.FragmentMain
import databinding.FragmentMainBinding
import state.AppState
import utils.AppUtils

/**
 * The main screen's actions, one per kind: 0 makes the binding; 1 and 8 retry after the no-internet
 * dialog; 2 and 3 answer the notification rationale; 5 and 6 are the premium-server sheet's buttons
 * (go premium, choose another server); 9 to 13 are the server card, premium, menu (the drawer),
 * settings (the language list) and status buttons.
 */
class MainActions(private val fragment: FragmentMain, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> return FragmentMainBinding.inflate(fragment.layoutInflater)
            1 -> fragment.startConnection()
            2 -> fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            3 -> AppState.isPermissionRequested = false
            5, 10 -> AppUtils.findNavController(fragment, R.id.fragmentMain)
                ?.navigate(R.id.action_main_to_premium, Bundle().apply { putBoolean("showAd", fragment.showAd) })
            6 -> fragment.openServers(false)
            8 -> fragment.connectToServer()
            9 -> fragment.openServers(true)
            11 -> AppUtils.findNavController(fragment, R.id.fragmentMain)?.navigate(R.id.fragmentDrawer)
            12 -> AppUtils.findNavController(fragment, R.id.fragmentMain)?.navigate(R.id.head_nav_graph_language)
            13 -> fragment.checkServerAndConnect()
        }
        return Unit
    }
}
