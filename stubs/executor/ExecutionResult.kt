// Stand-in for DivKit's storage internals (here executor.ExecutionResult): the errors the statements met.
package executor

class ExecutionResult(val errors: List<Any?>)
