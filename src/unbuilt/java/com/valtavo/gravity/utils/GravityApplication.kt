package com.valtavo.gravity.utils

import android.app.Application
import android.content.Context
import androidx.lifecycle.S_2
import callbacks.ActivityCallbacks
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppGlobals
import dagger.hilt.android.HiltAndroidApp
import prefs.AppPrefs
import state.AppState

@HiltAndroidApp
class GravityApplication : Application() {
    var activityCallbacks: ActivityCallbacks? = null

    override fun onCreate() {
        super.onCreate()
        AppPrefs.prefs = getSharedPreferences("${packageName}_gravity", Context.MODE_PRIVATE)

        AppGlobals.firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        activityCallbacks = ActivityCallbacks().apply {
            application = this@GravityApplication
            isEnabled = true
            registerActivityLifecycleCallbacks(this)
            S_2.k.h.a(this)
            AppState.isInForeground = false
            AppState.isObdaTixRunning = false
            AppState.fetchLocations = false
        }

        try {
            System.loadLibrary("cypher")
        } catch (e: Exception) {
        } catch (e: UnsatisfiedLinkError) {
        }

        try {
            com.bumptech.glide.b_2.a(this).d.a().j(x1.b_2(AppGlobals.httpClient()))
        } catch (e: Exception) {
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        activityCallbacks = null
    }
}
