// Stand-in for DivKit's storage internals (here storage.RawJsonStorage): the raw JSON table, kept in memory, and the executor of its statements.
package storage

import executor.StatementExecutor
import rawjson.RawJson

class RawJsonStorage {
    val rows = LinkedHashMap<String, RawJson>()
    val executor = StatementExecutor(this)

    fun readRawJsons(ids: Set<String>): List<RawJson> = synchronized(rows) { ids.mapNotNull { rows[it] } }

    companion object {
        /** A storage failure with what was being done. */
        @JvmStatic
        fun wrapException(storage: RawJsonStorage, cause: Exception, message: String): Exception =
            IllegalStateException("Storage exception: $message", cause)
    }
}
