// Stand-in for DivKit's storage internals (here statements.SqlStatement, a kind class): kind 1 runs a cursor reader that deletes what it reads,
// kind 0 deletes the rows with the given ids.
package statements

import readers.CursorReader
import storage.RawJsonStorage

class SqlStatement(private val kind: Int, private val payload: Any?) : Statement {
    override fun execute(storage: RawJsonStorage) {
        when (kind) {
            1 -> (payload as CursorReader).read()
            0 -> (payload as Collection<*>).forEach { storage.rows.remove(it) }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
