// Stand-in for okio's Options (merged into CommonHelpers.buildByteStringOptions): the options in
// the caller's order and the trie that selects among them.
package bytes

class ByteStringOptions(val byteStrings: Array<ByteStringItem>, val trie: IntArray)
