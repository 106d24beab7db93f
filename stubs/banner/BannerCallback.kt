// Stand-in for Glide's VideoDecoder.MediaInitializer (here under banner.BannerCallback): points a media
// retriever at a source.
package banner

import android.media.MediaMetadataRetriever

interface BannerCallback {
    fun setRetrieverDataSource(retriever: MediaMetadataRetriever, value: Any?)
}
