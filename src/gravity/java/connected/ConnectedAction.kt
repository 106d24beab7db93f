package connected

import android.content.Intent
import androidx.navigation.fragment.findNavController
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.main.main_.FragmentConnected
import databinding.FragmentConnectedBinding
import utils.AppUtils

/**
 * The connected screen's actions, one per kind: 0 makes the binding; 2 (reward button) asks whether
 * to watch a video for extra time; 3 (extra time button) and 5 (the dialog's Watch) load the ad that
 * gives it; 7 makes the Back callback; 8 goes back to the main screen, the tunnel staying up; 9
 * disconnects; 12 shares the app. 10 (premium), 11 (servers) and 13 (settings) open screens that are
 * not part of the app yet.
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
            12 -> fragment.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_text, fragment.requireContext().packageName)), null))
        }
        return Unit
    }
}
