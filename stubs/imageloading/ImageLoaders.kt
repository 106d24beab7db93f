// Stand-in for Coil's image loader (Coil.imageLoader, the loader the success screen's exit sheet names): not the library, only the members the app calls.
// A drawable resource id is set on the target view on the main thread; other data is not loaded.
package imageloading

import android.content.Context
import android.os.Handler
import android.os.Looper
import imagerequest.ImageRequestBuilder

object ImageLoaders {
    private val loader = ImageLoader()

    fun get(context: Context): ImageLoader = loader

    class ImageLoader {
        fun enqueue(request: ImageRequestBuilder.ImageRequest) {
            val data = request.data
            val target = request.target ?: return
            if (data is Int) {
                Handler(Looper.getMainLooper()).post { target.setImageResource(data) }
            }
        }
    }
}
