// Stand-in for gRPC's Status (merged name Y7.r0_2): a code and an optional description.
package Y7

class r0_2(@JvmField val code: String, @JvmField val description: String?) {
    override fun toString(): String = if (description == null) code else "$code($description)"
}
