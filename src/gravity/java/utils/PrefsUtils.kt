package utils

import android.content.SharedPreferences

/** Writes to a preferences file; the code calls it under several names, which all stand for this object. */
object PrefsUtils {
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }
}
