// Stand-in for DivKit's storage internals (here divkit.binding.Statement): one change run in a transaction.
package divkit.binding

interface Statement {
    fun execute(compiler: StatementWrapper)
}
