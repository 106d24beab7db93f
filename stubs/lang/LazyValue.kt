// Stand-in for DivKit's lazy provider (here lang.LazyValue): the value is made on first use and kept.
package lang

class LazyValue(initializer: () -> Any?) {
    private val lazyValue by lazy(initializer)

    fun getValue(): Any? = lazyValue
}
