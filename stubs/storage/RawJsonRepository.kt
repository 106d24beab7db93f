// Stand-in for DivKit's storage internals (here storage.RawJsonRepository): the raw JSON storage with a cache in front of it.
package storage

import rawjson.RawJson

class RawJsonRepository(val storage: RawJsonStorage) {
    val cache = HashMap<String, RawJson>()

    companion object {
        /** The exceptions as storage errors, each with its cause kept. */
        @JvmStatic
        fun toStorageErrors(exceptions: List<*>): List<Any?> =
            exceptions.map { if (it is Throwable) it else IllegalStateException(it.toString()) }
    }
}
