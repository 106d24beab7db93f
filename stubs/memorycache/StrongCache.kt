// Stand-ins for Coil's StrongMemoryCache and its cached value (here memorycache.StrongCache, memorycache.CachedValue).
package memorycache

import android.graphics.Bitmap
import coil.memory.MemoryCache

class CachedValue(val bitmap: Bitmap, val extras: Map<*, *>)

interface StrongCache {
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>)

    fun get(key: MemoryCache.Key): CachedValue?
}
