package prefs

import android.content.SharedPreferences

/**
 * The second app's one preferences file ("<package>_gravity"). GravityApplication sets it up at
 * start; the code reads it under several names (prefs.AppPrefs, storage.AppPrefs, r5.AppPrefs), which
 * all stand for this object.
 */
object AppPreferences {
    var prefs: SharedPreferences? = null
    val sharedPreferences: SharedPreferences? get() = prefs
    val preferences: SharedPreferences? get() = prefs

    /** The value comes first, the key second. */
    fun putLong(value: Long, key: String) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }

    /** The number of the current session, as ActivityMain counts launcher starts; 0 before the first. */
    fun sessionCount(): Int = prefs?.getInt("SESSION_ID", 0) ?: 0
}
