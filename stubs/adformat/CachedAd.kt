// Stand-in for an ad SDK's loaded ad (here adformat.CachedAd), as kept in its cache.
package adformat

interface CachedAd
