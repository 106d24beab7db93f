/*
 * Adapts the BufferedReader behind ChildViewSequence.source to a String iterator. hasNext reads
 * one line ahead, and next hands that line over.
 */
package reader

import sequences.ChildViewSequence
import java.io.BufferedReader
import java.util.NoSuchElementException

class LineIterator(private val reader: ChildViewSequence) : Iterator<String> {
    private var line: String? = null
    private var eof = false

    override fun hasNext(): Boolean {
        if (line == null && !eof) {
            line = (reader.source as BufferedReader).readLine()
            // eof stops further reads after the first null, so repeated hasNext calls never read
            // past the end.
            if (line == null) eof = true
        }
        return line != null
    }

    override fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val result = line!!
        line = null
        return result
    }

}
