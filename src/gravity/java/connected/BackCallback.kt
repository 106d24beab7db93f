package connected

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.valtavo.gravity.ui.main.main_.FragmentConnected

/** Back on the connected screen returns to the main screen; the tunnel stays up. */
class BackCallback(private val fragment: FragmentConnected) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (fragment.isAdded) fragment.findNavController().popBackStack()
    }
}
