// Stand-in for DivKit's storage internals (here predicates.MatchPredicate, a kind class): kind 2 matches one id exactly.
package predicates

class MatchPredicate(private val value: String, private val kind: Int) {
    fun test(id: String): Boolean = when (kind) {
        2 -> id == value
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
