// Stand-in for a library data observer (here fragment.DataObserver): told when its data changes.
package fragment

interface DataObserver {
    fun onDataUpdated(data: Any?)
}
