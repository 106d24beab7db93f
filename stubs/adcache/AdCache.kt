// Stand-in for an ad SDK's cache (here adcache.AdCache): loaded ads by slot id.
package adcache

import adformat.CachedAd

class AdCache {
    val ads = HashMap<String, CachedAd>()
}
