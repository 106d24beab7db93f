// Stand-in for Cloud Firestore's ActivityScope: runs a callback (a listener's removal) once, when an activity stops.
// Only the members the apps call.
package com.google.firebase.firestore.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

object ActivityScope {
    /** Runs [callback] once, when [activity] stops. */
    @JvmStatic
    fun a(activity: FragmentActivity, callback: Runnable) {
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_STOP) {
                    source.lifecycle.removeObserver(this)
                    callback.run()
                }
            }
        })
    }

    /** Runs [callback] once, when [activity] stops. */
    @JvmStatic
    fun b(activity: Activity, callback: Runnable) {
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStopped(stopped: Activity) {
                if (stopped === activity) {
                    activity.application.unregisterActivityLifecycleCallbacks(this)
                    callback.run()
                }
            }

            override fun onActivityCreated(a: Activity, state: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }
}
