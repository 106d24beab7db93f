// Stand-in for a library image load handler (here div.render.ImageLoadCallback): shows the loaded bitmap, or logs
// the failure and shows the placeholder colour.
package div.render

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import errors.ErrorCollector

class ImageLoadCallback(
    private val errors: ErrorCollector,
    private val onSetPlaceholder: (Any?) -> Unit,
    loader: Any?,
    private val placeholderColor: Int,
    private val onSetPreview: (Any?) -> Unit,
) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        if (bitmap != null) {
            onSetPreview(bitmap)
        } else {
            errors.logError(IllegalStateException("Image could not be loaded"))
            onSetPlaceholder(ColorDrawable(placeholderColor))
        }
    }
}
