// Stand-in for okio's ByteString (merged into CommonHelpers.buildByteStringOptions): an immutable
// run of bytes, ordered byte by byte as unsigned values.
package bytes

class ByteStringItem(private val data: ByteArray) : Comparable<ByteStringItem> {
    fun size(): Int = data.size

    fun byteAt(index: Int): Byte = data[index]

    fun startsWith(prefix: ByteStringItem): Boolean =
        prefix.size() <= size() && (0 until prefix.size()).all { data[it] == prefix.data[it] }

    override fun compareTo(other: ByteStringItem): Int {
        for (i in 0 until minOf(size(), other.size())) {
            val diff = (data[i].toInt() and 255) - (other.data[i].toInt() and 255)
            if (diff != 0) return diff
        }
        return size() - other.size()
    }

    override fun equals(other: Any?): Boolean = other is ByteStringItem && data.contentEquals(other.data)

    override fun hashCode(): Int = data.contentHashCode()

    override fun toString(): String = "[size=${size()} hex=${data.joinToString("") { "%02x".format(it) }}]"
}
