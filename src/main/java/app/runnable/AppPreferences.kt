package app.runnable

import android.content.Context
import android.content.SharedPreferences
import app.server.ServerModel
import com.google.gson.Gson

/**
 * The app's one preferences file. ApplicationClass sets it up at start; the code reads it under
 * several names, which all stand for the same file.
 */
object AppPreferences {
    var prefs: SharedPreferences? = null
    val sharedPreferences: SharedPreferences? get() = prefs
    val preferences: SharedPreferences? get() = prefs
    val languagePrefs: SharedPreferences? get() = prefs
    val premiumPref: SharedPreferences? get() = prefs

    /** The chosen server (pref SELECTED_SERVER_UP, a ServerModel as Gson); one with id -1 when none is saved. */
    val selectedServer: ServerModel
        get() = prefs?.getString("SELECTED_SERVER_UP", null)
            ?.let { Gson().fromJson(it, ServerModel::class.java) } ?: ServerModel()

    /** A fresh copy of the package names in pref set "disabled_app" (the split-tunnel exclusions). */
    fun currentServer(): ServerModel = selectedServer

    fun getDisabledApps(): MutableSet<String>? = prefs?.getStringSet("disabled_app", emptySet())?.toMutableSet()

    fun disabledApps(): MutableSet<String>? = getDisabledApps()

    fun init(context: Context) {
        prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    // The free-session length the countdowns start from (pref count_down_start_val); a reward (ActionSupplier kind 4) adds to it.
    fun getRewardTime(): Long = getRemainingTime()

    fun setRewardTime(value: Long) = setRemainingTime(value)

    // The free session's clock (OpenVPN countdown): time left is pref count_down_start_val (30 min by default), the countdown's start on the next connect.
    fun getRemainingTime(): Long = prefs?.getLong("count_down_start_val", 1800000L) ?: 1800000L

    fun setRemainingTime(value: Long) = prefs?.edit()?.putLong("count_down_start_val", value)?.apply()

    // The time the free session has been connected so far (pref connected_time).
    fun getConnectedTime(): Long = prefs?.getLong("connected_time", 0L) ?: 0L

    fun setConnectedTime(value: Long) = prefs?.edit()?.putLong("connected_time", value)?.apply()
}
