// Stand-in for gRPC's in-use update (merged name a8.l0_2): marks the transport as carrying calls in its
// subchannel, or not.
package a8

class l0_2(private val subchannel: q0_2, private val transport: n0_2, private val inUse: Boolean) : Runnable {
    override fun run() {
        if (inUse) subchannel.inUse.add(transport) else subchannel.inUse.remove(transport)
    }
}
