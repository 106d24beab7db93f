// Stand-in for Coil's WeakMemoryCache (here app.task.BitmapCache): bitmaps held weakly by key.
package app.task

import android.graphics.Bitmap
import coil.memory.MemoryCache
import java.lang.ref.WeakReference

class BitmapCache {
    private val entries = HashMap<MemoryCache.Key, WeakReference<Bitmap>>()

    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
        entries[key] = WeakReference(bitmap)
    }
}
