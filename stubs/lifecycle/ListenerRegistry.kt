// Stand-in for Glide's Lifecycle (here under lifecycle.ListenerRegistry): holds lifecycle listeners.
package lifecycle

interface ListenerRegistry {
    fun addListener(listener: StartListener)

    fun removeListener(listener: StartListener)
}
