// Stand-in for Coil's ImageRequest.Builder (the image loader the success screen's exit sheet names): not the library, only the members the app calls.
package imagerequest

import android.content.Context
import android.widget.ImageView

class ImageRequestBuilder(val context: Context) {
    /** What to load: a drawable resource id. */
    var data: Any? = null
    private var target: ImageView? = null

    fun target(imageView: ImageView): ImageRequestBuilder {
        target = imageView
        return this
    }

    fun build(): ImageRequest = ImageRequest(data, target)

    /** A built request: the data and the view it goes into. */
    class ImageRequest(val data: Any?, val target: ImageView?)
}
