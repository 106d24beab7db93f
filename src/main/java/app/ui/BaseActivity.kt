/*
 * Base activity that inflates the VPN screen's binding, hooks the current connection up to
 * broadcasts and a state collector, observes billing state and events, and rebuilds its base
 * context with the saved locale. onCreate assumes the running subclass is a VPNActivity and that B
 * is the type the inflater returns. Coroutines launched on the activity itself run on the main
 * thread and are cancelled in onDestroy, while the connection collector lives in the connection's
 * own lifecycle scope.
 */
package app.ui

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.injection.AppViewModelFactory
import androidx.viewbinding.ViewBinding
import app.locale.LocaleContextWrapper
import app.runnable.AppPreferences
import app.tasks.ActivityVpnBindingInflater
import app.tasks.ConfigLambda
import app.tasks.FunctionObserver
import app.ui2.ConnectionStateCollector
import app.util.ContextUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import de.blinkt.openvpn.core.c_2
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity(), CoroutineScope {

    // Each activity gets its own scope, cancelled in onDestroy
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Delegating to scope makes launches on the activity use Dispatchers.Main and the Job that
     * onDestroy cancels; the CoroutineScope factory adds that Job itself.
     */
    final override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate binding
        val generatedBinding = ActivityVpnBindingInflater(layoutInflater)
        setContentView(generatedBinding.root)
        // The cast is unchecked because of erasure, so a mismatched B fails only where binding is
        // later used as B.
        @Suppress("UNCHECKED_CAST")
        binding = generatedBinding as B

        // Throws ClassCastException for any subclass that is not a VPNActivity.
        val activity = this as VPNActivity
        val connection = activity.connection.value

        // Listen for connection broadcasts
        val filter = IntentFilter()
        filter.addAction("connectionState")
        filter.addAction("connectionStats")
        // Both branches match only the connectionState and connectionStats actions; API 33 and up
        // goes through the ContextUtils helper.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextUtils.registerReceiverCompat(connection.activity, connection.receiver, filter)
        } else {
            connection.activity.registerReceiver(connection.receiver, filter)
        }
        c_2.e.add(connection)
        c_2.a(connection)
        connection.refreshStatus()
        // Launched in the connection's lifecycleOwner scope, so cancelling scope in onDestroy does
        // not stop it.
        val connectionScope = connection.lifecycleOwner.lifecycleScope
        connectionScope.launch { ConnectionStateCollector(connection)() }

        // Observe the view model
        val viewModelLazy = activity.billingViewModel
        viewModelLazy.value.billingState.observe(activity, FunctionObserver(0, ConfigLambda(0)))
        viewModelLazy.value.billingEvent.observe(activity, FunctionObserver(0, ConfigLambda(1)))
    }

    /** The view models come from the program's own factory (Hilt's generated one is not built). */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = AppViewModelFactory.create(this)

    /**
     * Falls back to en when preferences or the key are missing; a stored de, for example, yields
     * Locale.forLanguageTag("de") as the only locale. LocaleList.setDefault changes the default
     * for the whole process, not only this activity.
     */
    final override fun attachBaseContext(base: Context?) {
        base?.let { context ->
            val lang = AppPreferences.preferences?.getString("locale", "en") ?: "en"

            val locale = Locale.forLanguageTag(lang)

            val config = context.resources.configuration
            config.setLocale(locale)

            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)

            config.setLocales(localeList)

            super.attachBaseContext(LocaleContextWrapper(context.createConfigurationContext(config)))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        scope.coroutineContext[Job]?.cancel(null)
    }
}
