// Stand-in for an ads SDK's keyword registry (merged into CommonHelpers.registerFromJson): a key,
// its keywords and its value, and the shared list of every mapping registered.
package mapping

class KeywordMapping(val key: String, val keywords: List<String>, val value: String) {
    companion object {
        private val registry = mutableListOf<KeywordMapping>()

        @JvmStatic
        fun all(): MutableList<KeywordMapping> = registry
    }
}
