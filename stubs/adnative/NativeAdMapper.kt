// Stand-in for a mediation native ad mapper (here adnative.NativeAdMapper): passes video events to its callback.
package adnative

open class NativeAdMapper {
    var callback: VideoCallback? = null

    interface VideoCallback {
        fun onVideoComplete()
    }
}
