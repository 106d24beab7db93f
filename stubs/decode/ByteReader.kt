// Stand-in for Glide's DefaultImageHeaderParser.Reader (package-private there; here decode.ByteReader).
package decode

interface ByteReader {
    fun readUnsignedShort(): Int
    fun readUnsignedByte(): Short
    fun skip(l: Long): Long
    fun readFromBuffer(count: Int, byteArray: ByteArray): Int
}
