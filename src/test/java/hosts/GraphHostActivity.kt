package hosts

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import Z4.BillingViewModel

/**
 * Test host standing in for VPNActivity: the app's navigation graph in a NavHostFragment, started at
 * the destination a test names, and the billing view model the screens share through the activity.
 */
class GraphHostActivity : AppCompatActivity() {

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BillingViewModel(application) as T
    }

    lateinit var navController: NavController

    companion object {
        /** Starts the host with the app graph at [startDestination] and runs the main looper. */
        fun start(startDestination: Int): GraphHostActivity {
            val activity = Robolectric.buildActivity(GraphHostActivity::class.java).setup().get()
            val host = NavHostFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
            val graph = host.navController.navInflater.inflate(R.navigation.app_graph)
            graph.startDestination = startDestination
            host.navController.graph = graph
            activity.navController = host.navController
            shadowOf(Looper.getMainLooper()).idle()
            return activity
        }
    }
}
