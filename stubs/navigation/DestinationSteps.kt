// Stand-in for androidx.navigation's start-destination step (merged into
// CommonHelpers.findLastEntry): from a graph to its start destination, and from any other
// destination nowhere.
package navigation

object DestinationSteps {
    @JvmField
    val nextStart: (Destination) -> Destination? = { (it as? DestinationGraph)?.findNode(it.startDestinationId, true) }
}
