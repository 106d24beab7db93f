/*
 * Writes one boolean preference asynchronously with apply(), doing nothing when the preferences
 * are null.
 */
package app.prefs

import android.content.SharedPreferences

object SharedPrefsHelper {
    fun putBoolean(prefs: SharedPreferences?, key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }
}
