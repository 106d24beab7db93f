// Stand-in for DivKit's storage internals (merged name l1_2): the stored-value reader's owner; f carries the component holder (h_2).
package androidx.appcompat.widget

class l1_2(@JvmField val f: Any?) {
    // Glide's EngineJobFactory, merged into the same name: the executors (b-e), resource listener (g) and pool (h) beside f.
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null
}
