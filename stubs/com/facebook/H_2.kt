// Stand-in for the Facebook SDK's UserSettingsManager (merged name H_2): the user settings read from the
// manifest's meta-data. Only the members the apps call.
package com.facebook

import android.content.pm.PackageManager

object H_2 {
    /** The manager itself. */
    @JvmField
    val a = this

    /** Whether app events may be logged automatically (meta-data com.facebook.sdk.AutoLogAppEventsEnabled). */
    @JvmField
    val g = UserSetting("com.facebook.sdk.AutoLogAppEventsEnabled", true)

    private var initialized = false

    /** Reads the settings from the manifest once. */
    @Synchronized
    fun e() {
        if (initialized) return
        val context = r_2.a()
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        if (metaData != null && metaData.containsKey(g.key)) {
            g.value = metaData.getBoolean(g.key, g.defaultValue)
        }
        initialized = true
    }

    /** Whether app events may be logged automatically, after reading the settings. */
    @JvmStatic
    fun c(): Boolean {
        e()
        return g.a()
    }

    class UserSetting(val key: String, val defaultValue: Boolean) {
        var value: Boolean? = null

        fun a(): Boolean = value ?: defaultValue
    }
}
