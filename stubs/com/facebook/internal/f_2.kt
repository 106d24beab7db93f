// Stand-in for the Facebook SDK's AttributionIdentifiers (merged name f_2): only the members the apps call.
package com.facebook.internal

import android.content.Context
import android.provider.Settings

/** The device's attribution identifiers; [e] tells whether the user limited ad tracking. */
class f_2(@JvmField val e: Boolean) {
    companion object {
        /** The identifiers of this device, read from the system's ad-tracking setting. */
        @JvmStatic
        fun b(context: Context): f_2? =
            f_2(Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking", 0) != 0)

        /** Checks that [batch] holds at least one request and no null one (Validate). */
        @JvmStatic
        fun i(batch: Collection<*>) {
            require(batch.isNotEmpty()) { "Container cannot be empty" }
            for (item in batch) requireNotNull(item) { "Container cannot contain null values" }
        }
    }
}
