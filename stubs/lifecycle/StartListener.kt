// Stand-in for Glide's LifecycleListener (here under lifecycle.StartListener): told when its lifecycle starts.
package lifecycle

interface StartListener {
    fun onStart()
}
