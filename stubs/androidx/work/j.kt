// Stand-in for WorkManager's Data (merged name j): a work's key-value data; c is the empty one.
package androidx.work

class j(@JvmField val values: Map<String, Any?>) {
    companion object {
        @JvmField
        val c = j(emptyMap())
    }
}
