package app.connect

import app.runnable.AppPreferences
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/**
 * Posted on the home screen's view: kind 0 attaches the loaded AdMob banner (ConnectScreenAction
 * kind 5), kind 1 the loaded Yandex/AdMob banner (kind 6), and any other kind shows the pro card to
 * a user who is not premium.
 */
class ProCardRunnable(private val fragment: ConnectFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ConnectScreenAction(fragment, 5).invoke()
            1 -> ConnectScreenAction(fragment, 6).invoke()
            else -> {
                if (fragment.view == null) return
                if (AppPreferences.prefs?.getBoolean("premium_user", false) != true) {
                    ViewUtils.show(fragment.binding.proCard)
                }
            }
        }
    }
}
