// Stand-in for a library image load (here loader.ImageLoadTask): reads a bitmap from the URL and hands it on,
// on the main thread when the load is asynchronous.
package loader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.URL

class ImageLoadTask(private val url: String, private val callback: (Bitmap?) -> Unit, private val synchronous: Boolean) : Runnable {
    override fun run() {
        val bitmap = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
        if (synchronous) callback(bitmap) else Handler(Looper.getMainLooper()).post { callback(bitmap) }
    }
}
