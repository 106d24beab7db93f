// Stand-in for gRPC's Status (merged into DispatchTask kinds 14 and 17): a code and an optional description.
package app.rpc

class Status(@JvmField val code: String, @JvmField val description: String?) {
    fun withDescription(description: String?): Status = Status(code, description)

    override fun toString(): String = if (description == null) code else "$code($description)"

    companion object {
        @JvmField
        val UNAVAILABLE = Status("UNAVAILABLE", null)
    }
}
