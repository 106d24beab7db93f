// Stand-in for androidx.core's ContentInfoCompat API-31 helpers (private there; here contentcompat.ContentInfoApi):
// the platform ContentInfo.Builder calls.
package contentcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

object ContentInfoApi {
    fun createBuilder(data: ClipData, source: Int): ContentInfo.Builder = ContentInfo.Builder(data, source)
    fun setFlags(builder: ContentInfo.Builder, flags: Int) { builder.setFlags(flags) }
    fun setExtras(builder: ContentInfo.Builder, bundle: Bundle?) { builder.setExtras(bundle) }
    fun setUri(builder: ContentInfo.Builder, uri: Uri?) { builder.setLinkUri(uri) }
}
