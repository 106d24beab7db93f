package premium

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the connected premium screen: it takes none. */
class FragmentPremiumConnectedArgs : NavArgs {
    fun toBundle(): Bundle = Bundle()

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FragmentPremiumConnectedArgs = FragmentPremiumConnectedArgs()
    }
}
