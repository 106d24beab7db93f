package app.injection

import android.content.Context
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
            ConnectViewModel::class.java -> component.secondProvider
            LocationViewModel::class.java -> component.fourthProvider
            SplitTunnelViewModel::class.java -> Provider<Any> { SplitTunnelViewModel(component.application.contextProvider.get() as Context) }
            else -> throw IllegalArgumentException("No provider for ${modelClass.name}")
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
