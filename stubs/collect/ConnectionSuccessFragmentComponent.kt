// Stand-in for Gson's ObjectConstructor (here under collect.ConnectionSuccessFragmentComponent): makes a new
// collection or map to fill.
package collect

interface ConnectionSuccessFragmentComponent {
    fun createCollection(): Any
}
