// Stand-in for the Orbot helper merged into DispatchTask kind 8 (under this name): the one instance keeps the
// status listeners registered with it.
package divkit.binding

class DivViewBinder private constructor() {
    @JvmField
    val listeners = LinkedHashSet<Any?>()

    @Synchronized
    fun unregisterListener(listener: Any?) {
        listeners.remove(listener)
    }

    companion object {
        private val instance = DivViewBinder()

        @JvmStatic
        fun getInstance(): DivViewBinder = instance
    }
}
