// Stand-in for DivKit's storage internals (here statements.Statement): one change to the raw JSON storage.
package statements

import storage.RawJsonStorage

interface Statement {
    fun execute(storage: RawJsonStorage)
}
