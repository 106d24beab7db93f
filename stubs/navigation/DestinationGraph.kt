// Stand-in for androidx.navigation's NavGraph (merged into CommonHelpers.findLastEntry): a
// destination holding other destinations and the id of the one it starts at.
package navigation

class DestinationGraph(id: Int, val startDestinationId: Int) : Destination(id) {
    val nodes = mutableMapOf<Int, Destination>()
    var parent: DestinationGraph? = null

    /** This graph or one of its nodes with the id; with searchParents the enclosing graphs are searched too. */
    fun findNode(nodeId: Int, searchParents: Boolean): Destination? =
        if (nodeId == id) this else nodes[nodeId] ?: if (searchParents) parent?.findNode(nodeId, true) else null
}
