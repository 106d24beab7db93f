// Stand-in for DivKit's storage internals (here storage.LoadResult): what a read found, and the errors it met.
package storage

import rawjson.RawJson

class LoadResult(val data: List<RawJson>, val errors: List<Any?>) {
    companion object {
        @JvmField
        val EMPTY = LoadResult(emptyList(), emptyList())
    }
}
