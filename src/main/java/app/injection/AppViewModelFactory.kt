package app.injection

import Z4.BillingViewModel
import android.content.Context
import app.splash.IntegrityStateHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.connect.ConnectViewModel
import app.location.LocationViewModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import javax.inject.Provider
import splittunnel.SplitTunnelViewModel

/**
 * Creates the app's view models through an AppComponent's providers (the program's own stand-in for
 * Hilt's view-model factory).
 */
class AppViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = when (modelClass) {
            BillingViewModel::class.java -> component.firstProvider
            ConnectViewModel::class.java -> component.secondProvider
            LocationViewModel::class.java -> component.fourthProvider
            SplitTunnelViewModel::class.java -> Provider<Any> { SplitTunnelViewModel(component.application.contextProvider.get() as Context) }
            // The splash's integrity holder keeps no repository of its own (the Play Integrity call is not built).
            IntegrityStateHolder::class.java -> Provider<Any> { IntegrityStateHolder(component.application) }
            // The screens' own view models take nothing.
            else -> Provider<Any> { modelClass.getDeclaredConstructor().newInstance() }
        }
        @Suppress("UNCHECKED_CAST")
        return provider.get() as T
    }

    companion object {
        /** A factory over a new AppComponent on the application's ServiceBundle. */
        @JvmStatic
        fun create(context: Context): ViewModelProvider.Factory {
            val application = context.applicationContext as ApplicationClass
            return AppViewModelFactory(AppComponent(application.serviceBundle, RetainedComponent()))
        }
    }
}
