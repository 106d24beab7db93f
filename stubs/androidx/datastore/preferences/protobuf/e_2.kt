// Stand-in for two helpers R8 placed in androidx.datastore.preferences.protobuf.e_2 (the Play Billing flow calls them).
package androidx.datastore.preferences.protobuf

import android.os.Bundle

object e_2 {
    /** A bundle holding [value] under [key]. */
    @JvmStatic
    fun c(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }

    /** The error for a legacy SkuDetails item in a purchase (only ProductDetails are supported). */
    @JvmStatic
    fun e(iterator: Iterator<*>): RuntimeException = ClassCastException("SkuDetails are not supported: ${iterator.next()}")
}
