// Stand-in for androidx.arch.core's Function (here under mapping.Mapper): maps one value to another.
package mapping

interface Mapper {
    fun apply(input: Any?): Any?
}
