// Stand-in for DivKit's storage internals (here divkit.binding.StatementWrapper): compiles statements on a handle and closes them.
package divkit.binding

import android.database.sqlite.SQLiteStatement

class StatementWrapper(val handle: DbHandle) {
    private val compiled = ArrayList<SQLiteStatement>()

    fun compile(sql: String): SQLiteStatement = handle.database.compileStatement(sql).also { compiled.add(it) }

    fun close() {
        compiled.forEach { it.close() }
        compiled.clear()
    }
}
