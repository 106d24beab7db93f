// Stand-in for DivKit's storage internals (here executor.StatementExecutor): runs statements on the raw JSON storage under an error policy.
package executor

import statements.Statement
import storage.ErrorPolicy
import storage.RawJsonStorage

class StatementExecutor(private val storage: RawJsonStorage) {
    fun execute(policy: ErrorPolicy, vararg statements: Statement): ExecutionResult {
        val errors = ArrayList<Any?>()
        synchronized(storage.rows) {
            for (statement in statements) {
                try {
                    statement.execute(storage)
                } catch (e: Exception) {
                    errors.add(e)
                    if (policy == ErrorPolicy.ABORT_TRANSACTION) break
                }
            }
        }
        return ExecutionResult(errors)
    }
}
