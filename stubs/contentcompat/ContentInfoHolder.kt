// Stand-in for androidx.core's ContentInfoCompat as built by its private builder (here contentcompat.ContentInfoHolder).
package contentcompat

import content.ContentInfoWrapper

class ContentInfoHolder(val compat: ContentInfoWrapper)
