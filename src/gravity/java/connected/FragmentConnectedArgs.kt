package connected

import android.os.Bundle
import androidx.navigation.NavArgs

/** The connected screen's argument: whether the user is premium (no ads then). */
data class FragmentConnectedArgs(val isPremium: Boolean = false) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean("isPremium", isPremium) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FragmentConnectedArgs {
            bundle.classLoader = FragmentConnectedArgs::class.java.classLoader
            return FragmentConnectedArgs(bundle.getBoolean("isPremium", false))
        }
    }
}
