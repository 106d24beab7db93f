package com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application

import android.app.Application
import ads.AppOpenManager
import app.report.ui.TaskRunnable
import de.blinkt.openvpn.core.OpenVPNService
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config.RemoteConfigLoader
import app.analytics.AnalyticsLogger
import app.injection.ServiceBundle
import app.runnable.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics

class ApplicationClass : Application() {

    /** The app-wide objects the view models are built from. */
    lateinit var serviceBundle: ServiceBundle

    /** Shows the app-open ad; ActionTask(8) loads it, the splash and ClickAction(8) show it. */
    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPreferences.init(this)
        AnalyticsLogger.myFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        serviceBundle = ServiceBundle(this)
        appOpenManager = AppOpenManager(this)
        // The engine runs the session timer (TaskRunnable(7)) once a tunnel is up.
        OpenVPNService.onConnected = { service, intent -> TaskRunnable(7, service, intent) }
        RemoteConfigLoader.start(this, ProcessLifecycleOwner.get().lifecycleScope)
    }

    companion object {
        /** Read by ConfigLambda(16) as a static read. */
        @JvmField var state = false

        /** The running application, for ConfigLambda(6/7/8), which post feedback outside any screen. */
        lateinit var instance: ApplicationClass
    }
}
