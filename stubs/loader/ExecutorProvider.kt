// Stand-in for a library executor supplier (here loader.ExecutorProvider).
package loader

interface ExecutorProvider {
    fun getExecutor(): Any
}
