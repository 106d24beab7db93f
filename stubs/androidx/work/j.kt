// Stand-in for WorkManager's Data (merged name j): a work's key-value data; c is the empty one.
package androidx.work

class j(@JvmField val values: Map<String, Any?>) {
    companion object {
        @JvmField
        val c = j(emptyMap())
    }

    /** The string under key (Data.getString), null when there is none; added for DispatchTask kind 9. */
    fun b(key: String): String? = values[key] as? String
}

