// Stand-in for the Facebook SDK's restrictive-data rule list (RestrictiveDataManager's rules, here
// under rules.RuleStore). The rules are the shared keyword registry CommonHelpers.registerFromJson fills.
package rules

import mapping.KeywordMapping

object RuleStore {
    /** The rules in force. */
    @JvmStatic
    val activeRules: MutableList<KeywordMapping>
        get() = KeywordMapping.all()

    @JvmStatic
    fun getRules(): MutableList<KeywordMapping> = KeywordMapping.all()
}
