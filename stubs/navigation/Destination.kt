// Stand-in for androidx.navigation's NavDestination (merged into CommonHelpers.findLastEntry): a
// destination with its id.
package navigation

open class Destination(val id: Int)
