// Stand-in for DivKit's storage internals (merged into CommonHelpers.createDivStorage): what executes the
// statements.
package storage

class StatementExecutor(val holder: DatabaseHolder)
