// Stand-in for DivKit's storage internals (here closing.ChildHandle): ends a handle's transaction and closes it.
package closing

import divkit.binding.DbHandle

object ChildHandle {
    fun finishTransaction(handle: DbHandle) {
        if (handle.database.inTransaction()) handle.database.endTransaction()
    }

    fun release(handle: DbHandle) {
        handle.database.close()
    }
}
