// Stand-in for DivKit's storage internals (here statement.ErrorEntry): one error met while running statements.
package statement

class ErrorEntry(val message: String, val cause: Throwable?)
