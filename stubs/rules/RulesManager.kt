// Stand-in for the Facebook SDK's RestrictiveDataManager (here under rules.RulesManager): only the
// members the apps call.
package rules

object RulesManager {
    /** The manager itself. */
    @JvmStatic
    val instance: RulesManager
        get() = this

    /** Whether restrictive-data rules are applied. */
    @JvmStatic
    var enabled = false
}
