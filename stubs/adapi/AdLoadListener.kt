// Stand-in for an ad SDK's load callback (here adapi.AdLoadListener): told when an ad has loaded.
package adapi

interface AdLoadListener {
    fun onAdLoaded()
}
