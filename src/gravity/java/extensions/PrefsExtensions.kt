/*
 * Lets a SharedPreferences store a boolean through PrefsUtils.putBoolean.
 */
package extensions

import android.content.SharedPreferences
import utils.PrefsUtils

fun SharedPreferences.putBoolean(key: String, value: Boolean) = PrefsUtils.putBoolean(this, key, value)
