// Stand-in for the Facebook SDK's GraphRequestBatch (merged name B_2): requests sent together.
package com.facebook

import a0.i

class B_2(requests: Collection<*>) : ArrayList<i>(requests.map { it as i }) {
    /** The callbacks told once every request of the batch has completed. */
    @JvmField
    val e: ArrayList<Any> = ArrayList()
}
