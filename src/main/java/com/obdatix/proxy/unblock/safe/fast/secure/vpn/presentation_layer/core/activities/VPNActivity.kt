/*
 * Hosts the app's navigation graph and keeps launch counters in shared preferences. On a fresh
 * create only, onCreate sorts the launch intent: a launcher start bumps session counters, and any
 * other start handles notification extras. It then reads SHOULD_START_FROM_MAIN and picks home or
 * splash as the start destination before setting the graph. On recreation the view model's timer
 * is restarted. onDestroy flags the rating dialog after two sessions and, for non-premium users,
 * posts ad-resource release to the main looper.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.config.AdConfig
import app.ui.BaseActivity
import Z4.BillingViewModel
import com.google.android.play.core.appupdate.b_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import app.connect.ConnectViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ContainerBinding
import app.prefs.SharedPrefsHelper
import app.runnable.AppPreferences
import app.tasks.ActionTask
import app.tasks.DeferredTask
import app.ui2.ConnectionActivity

@AndroidEntryPoint
class VPNActivity : BaseActivity<ContainerBinding>() {

    val billingViewModel: Lazy<BillingViewModel> = viewModels()
    private val startViewModel: ConnectViewModel by viewModels()
    /**
     * Evaluated on first access only; the cast throws ClassCastException if the call returns
     * another type.
     */
    val connection = lazy { ActionTask(this, 0)() as ConnectionActivity }
    /**
     * Cleared only in handleAppLaunch, so it stays true for the whole life of this instance unless
     * that branch runs.
     */
    private var firstLaunch = true
    private var startFromMain = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {  // Only run if the activity is not recreated
            handleAppLaunch()
        }

        // Must be read before setupNavigationGraph, which reads startFromMain; otherwise the start
        // destination would always be splash.
        startFromMain = intent.getBooleanExtra("SHOULD_START_FROM_MAIN", false)

        setupNavigationGraph()

        // Replaces only the bottom padding with the system window's bottom inset and passes the
        // insets on unchanged.
        binding.fragmentContainer.setOnApplyWindowInsetsListener { view, insets ->
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.systemWindowInsetBottom)
            insets
        }

        // If startFromMain is also true, startTimer runs twice here: first with false inside
        // setupNavigationGraph, then with true.
        if (savedInstanceState != null) {
            startViewModel.startTimer(needChangeTime = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The !! throws if prefs is null; with a stored value of 2 or more, the dialog flag is set
        // to true.
        val sessions = AppPreferences.prefs?.getInt("rating_sessions", 0)!! >= 2
        if (sessions) {
            SharedPrefsHelper.putBoolean(AppPreferences.prefs, "day_1_rating_dialog_show", true)
        }
        val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
        if (!isPremium) {
            // Posting defers the release until after onDestroy has returned.
            Handler(Looper.getMainLooper()).post {
                releaseAdResources()
            }
        }
    }

    private fun setupNavigationGraph() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as NavHostFragment
        val graph: NavGraph
        val navController = navHostFragment.navController

        // The start destination is set before setGraph because setGraph builds the back stack from
        // the graph's start destination.
        graph = navController.navInflater.inflate(R.navigation.app_graph)
        if (startFromMain) {
            startViewModel.startTimer(needChangeTime = false)
            graph.setStartDestination(R.id.home)
        } else {
            graph.setStartDestination(R.id.splash)
        }

        navController.setGraph(graph, null)
    }

    private fun handleAppLaunch() {
        val currentIntent = intent
        val action = currentIntent?.action
        val categories = currentIntent?.categories

        // All four conditions must hold; a launcher intent on an instance whose firstLaunch is
        // already false falls through to handleNotificationAndIntent.
        if (Intent.ACTION_MAIN == action && categories != null && categories.contains(Intent.CATEGORY_LAUNCHER) && firstLaunch) {
            AdConfig.settings
            // For example, a stored value of 1 makes f equal 2, which is written back.
            val sessions = AppPreferences.prefs?.getInt("rating_sessions", 0)
            val f = sessions?.plus(1)
            AppPreferences.prefs!!.edit().apply {
                if (f != null) {
                    putInt("rating_sessions", f)
                }
            }.apply()

            // first_session is incremented and firstLaunch cleared only when b_2.p() returns
            // false.
            if (!b_2.p()) {
                val firstSession = AppPreferences.prefs?.getInt("first_session", 0)!! + 1
                AppPreferences.prefs!!.edit().apply {
                    putInt("first_session", firstSession)
                }.apply()
                firstLaunch = false
            }
        } else {
            handleNotificationAndIntent()
        }
    }

    private fun handleNotificationAndIntent() {
        val isFromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false)
        val from = intent.getStringExtra("PAGE")
        // A PAGE extra equal to "graph" cancels the notification with id 1211.
        if (from == "graph") {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(1211)
        }

        if (isFromNotification) {
            val sessions = AppPreferences.prefs?.getInt("notification_session", 0)!! + 1
            AppPreferences.prefs!!.edit().apply {
                putInt("notification_session", sessions)
            }.apply()
        }
    }


    private fun releaseAdResources() {
        DeferredTask(0).run()
    }

    /**
     * Only calls super, and getIntent still returns the original intent, so extras on the new
     * intent are not read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

    }

    companion object {
        /** Read by the merged tasks (ConfigLambda, DeferredTask) as a static read. */
        @JvmField var defaultFlag = false
    }
}
