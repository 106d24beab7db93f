// Stand-in for gRPC's ConnectionClientTransport (merged name a8.n0_2): a() is its log id, whose c is the number.
package a8

class n0_2(@JvmField val id: Long) {
    fun a(): LogId = LogId(id)

    class LogId(@JvmField val c: Long) {
        override fun toString(): String = "transport<$c>"
    }
}
