// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (private there; here contentcompat.ContentBuilder).
package contentcompat

import android.net.Uri
import android.os.Bundle

interface ContentBuilder {
    fun setFlags(flags: Int)
    fun setExtras(bundle: Bundle?)
    fun setUri(uri: Uri?)
    fun build(): ContentInfoHolder
}
