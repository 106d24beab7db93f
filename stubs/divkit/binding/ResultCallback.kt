// Stand-in for a library image load result (here divkit.binding.ResultCallback, kind 2): clears the view's stored
// load and hands the bitmap on.
package divkit.binding

import android.graphics.Bitmap
import android.view.View

class ResultCallback(private val kind: Int, private val handler: (Bitmap?) -> Unit, private val view: View) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        if (kind == 2) view.setTag(2131361924, null)
        handler(bitmap)
    }
}
