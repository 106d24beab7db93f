// Stand-in for Lifecycle's LiveData as R8 left it (merged name H_2; these members are package-private in the
// served lifecycle; DispatchTask kind 27): a guards f, the value posted and not yet set (k while there is none),
// and i(value) sets the value.
package androidx.lifecycle

open class H_2 {
    @JvmField
    val a = Any()

    @JvmField
    @Volatile
    var f: Any? = k

    @Volatile
    var value: Any? = null
        private set

    fun i(value: Any?) {
        this.value = value
    }

    companion object {
        @JvmField
        val k = Any()
    }
}
