// Stand-in for a library image view (here imageview.AsyncImageView): an image view whose running load is kept as a view tag.
package imageview

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import java.util.concurrent.Future
import widget.LoadableImage

open class AsyncImageView(context: Context) : AppCompatImageView(context), LoadableImage {
    /** The load the loader stored under tag 2131361924, if any. */
    val loadingTask: Future<*>?
        get() = getTag(2131361924) as? Future<*>
}
