/*
 * Sets up process-wide state when the app starts: the shared preferences and analytics instance
 * held in globals, one activity-callbacks object that also watches the process lifecycle, a native
 * library, and Glide's network loader. Hilt asks `generatedComponent` for the app-level component,
 * which is built once on first use.
 */
package com.valtavo.gravity.utils

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.ActivityCallbacks
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppGlobals
import common.SingletonCImpl
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.internal.GeneratedComponentManager
import java.io.InputStream
import prefs.AppPreferences as AppPrefs
import state.AppState

@HiltAndroidApp
class GravityApplication : Application(), GeneratedComponentManager<Any> {
    var activityCallbacks: ActivityCallbacks? = null
    /**
     * Built on the first `generatedComponent` call and reused for the rest of the process.
     */
    private val singletonComponent by lazy { SingletonCImpl(this) }

    /** The app-wide component the activities' components are made under. */
    override fun generatedComponent(): Any = singletonComponent

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so later code can read preferences through `AppPrefs`. For
        // package `a.b` the file is named `a.b_gravity`.
        AppPrefs.prefs = getSharedPreferences("${packageName}_gravity", Context.MODE_PRIVATE)

        AppGlobals.firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        activityCallbacks = ActivityCallbacks().apply {
            application = this@GravityApplication
            isEnabled = true
            // The same object receives activity lifecycle events and, on the next line, process
            // foreground and background events.
            registerActivityLifecycleCallbacks(this)
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            // These shared flags start false on every process start, before any activity event can
            // change them.
            AppState.isInForeground = false
            AppState.isObdaTixRunning = false
            AppState.fetchLocations = false
        }

        try {
            // If loading fails, the error is caught and startup carries on.
            System.loadLibrary("cypher")
        } catch (e: Exception) {
        } catch (e: UnsatisfiedLinkError) {
        }

        try {
            // Image requests for `GlideUrl` then go through the app's shared OkHttp client.
            Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(AppGlobals.httpClient()))
        } catch (e: Exception) {
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        activityCallbacks = null
    }
}
