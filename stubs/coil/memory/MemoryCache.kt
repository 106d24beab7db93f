// Stand-in for Coil's MemoryCache (coil is not served): only its Key.
package coil.memory

interface MemoryCache {
    data class Key(val key: String, val extras: Map<String, String> = emptyMap())
}
