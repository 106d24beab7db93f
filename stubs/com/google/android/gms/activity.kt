// Stand-in for a library object that R8 moved to the name com.google.android.gms.activity (second app only: ActivityMain
// calls activity.onCreate(this) first thing in onCreate). Which library it is can't be told from the calls; the stand-in
// only notes the activity being created, in the log.
@file:Suppress("ClassName")

package com.google.android.gms

import android.app.Activity
import android.util.Log

object activity {
    @JvmStatic
    fun onCreate(activity: Activity) {
        Log.d("activity", "onCreate ${activity.javaClass.name}")
    }
}
