// Stand-in for okio's Buffer (merged into CommonHelpers.buildByteStringOptions): a queue of ints,
// whose size is counted in bytes.
package bytes

class ByteStringBuffer {
    private val ints = ArrayDeque<Int>()

    val size: Long
        get() = ints.size * 4L

    fun writeInt(value: Int) {
        ints.addLast(value)
    }

    fun readInt(): Int = ints.removeFirst()

    /** Moves every int of the other buffer to the end of this one. */
    fun writeAll(other: ByteStringBuffer) {
        while (other.ints.isNotEmpty()) ints.addLast(other.ints.removeFirst())
    }
}
