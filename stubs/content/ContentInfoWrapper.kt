// Stand-in for androidx.core's ContentInfoCompat.Compat31Impl (private there; here content.ContentInfoWrapper): wraps the platform ContentInfo.
package content

import android.view.ContentInfo

class ContentInfoWrapper(val info: ContentInfo)
