// Stand-in for DivKit's storage internals (here readers.CursorReader, a kind class): kind 19 removes the rows whose id matches the predicate and
// collects their ids.
package readers

import predicates.MatchPredicate
import storage.RawJsonStorage

class CursorReader(
    private val storage: RawJsonStorage,
    private val predicate: MatchPredicate,
    private val ids: MutableSet<String>,
    private val kind: Int
) {
    fun read() {
        when (kind) {
            19 -> {
                val iterator = storage.rows.keys.iterator()
                while (iterator.hasNext()) {
                    val id = iterator.next()
                    if (predicate.test(id)) {
                        ids.add(id)
                        iterator.remove()
                    }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
