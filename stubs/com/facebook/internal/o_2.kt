// Stand-in for FeatureManager.checkFeature's posted step (merged name o_2): tells [a] whether feature [b] is on.
package com.facebook.internal

class o_2(@JvmField val a: Callback, @JvmField val b: n_2) {
    fun interface Callback {
        fun d(enabled: Boolean)
    }
}
