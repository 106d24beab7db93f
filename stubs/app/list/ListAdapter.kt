// Stand-in for a library list adapter merged into DispatchTask kind 6: update(position) refreshes it from there.
package app.list

fun interface ListAdapter {
    fun update(position: Int)
}
