// Stand-in for an ad SDK's pending load (here adcache.LoadRequest): the cache, slot and ad of one load.
package adcache

class LoadRequest(val cache: Any?, val slot: Any?, val ad: Any?)
