// Stand-in for gRPC's InternalSubchannel (merged name a8.q0_2): j runs its tasks in order, i logs, g.c holds
// its live transports by log id, inUse the transports carrying calls; i(status) is a status as short text.
package a8

import Y7.g_2
import Y7.r0_2
import Y7.w0_2
import java.util.concurrent.ConcurrentHashMap

class q0_2 {
    @JvmField
    val j = w0_2()

    @JvmField
    val i = g_2("InternalSubchannel")

    @JvmField
    val g = Channelz()

    @JvmField
    val inUse: MutableSet<n0_2> = ConcurrentHashMap.newKeySet()

    class Channelz {
        @JvmField
        val c: MutableMap<Long, n0_2> = ConcurrentHashMap()
    }

    companion object {
        @JvmStatic
        fun i(status: r0_2?): String = status?.toString() ?: "null"
    }
}
