package connected

import android.content.Intent
import androidx.navigation.fragment.findNavController
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.main.main_.FragmentConnected
import databinding.FragmentConnectedBinding
import premium.FragmentPremiumConnectedArgs
import utils.AppUtils

/**
 * The connected screen's actions, one per kind: 0 makes the binding; 2 (reward button) asks whether
 * to watch a video for extra time; 3 (extra time button) and 5 (the dialog's Watch) load the ad that
 * gives it; 7 makes the Back callback; 8 goes back to the main screen, the tunnel staying up; 9
 * disconnects; 10 opens the connected premium offer; 11 the server list; 12 shares the app; 13 is
 * the settings button (the language list).
 */
class ConnectedAction(private val fragment: FragmentConnected, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> return FragmentConnectedBinding.inflate(fragment.layoutInflater)
            2 -> FragmentConnected.showDialog(fragment)
            3 -> fragment.loadInterstitialAd()
            5 -> fragment.loadRewardedAd()
            7 -> return BackCallback(fragment)
            8 -> fragment.findNavController().popBackStack()
            9 -> AppUtils.stopVpn()
            10 -> fragment.findNavController().navigate(R.id.fragmentPremiumConnected, FragmentPremiumConnectedArgs().toBundle())
            11 -> fragment.findNavController().navigate(R.id.fragmentServers)
            12 -> fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_text, fragment.requireContext().packageName)), null))
            13 -> fragment.findNavController().navigate(R.id.head_nav_graph_language)
        }
        return Unit
    }
}
