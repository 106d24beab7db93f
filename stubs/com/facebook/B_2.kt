// Stand-in for the Facebook SDK's GraphRequestBatch (merged name B_2): requests sent together.
package com.facebook

import a0.i

class B_2(requests: Collection<*>) : ArrayList<i>(requests.map { it as i })
