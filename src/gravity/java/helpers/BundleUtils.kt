package helpers

import android.os.Bundle

/** The one-string event bundle; the code builds it under several names, which all stand for this object. */
object BundleUtils {
    fun create(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }

    fun stringBundle(key: String, value: String): Bundle = create(key, value)

    fun of(key: String, value: String): Bundle = create(key, value)
}
