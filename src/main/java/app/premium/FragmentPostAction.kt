package app.premium

import app.flags.AdFlags
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass

/** Work the premium screen posts to its view; kind 1 shows the language interstitial on the way out. */
class FragmentPostAction(
    val fragment: PremiumFragment,
    val app: ApplicationClass?,
    val kind: Int,
) : Runnable {
    override fun run() {
        AdFlags.showInterstitial(fragment, app)
    }
}
