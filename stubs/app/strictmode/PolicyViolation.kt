// Stand-in for fragment 1.4's strict-mode Violation (here app.strictmode.PolicyViolation; the served fragment 1.3.6 has
// no strict mode): a breach of a fragment policy, raised as an exception.
package app.strictmode

import androidx.fragment.app.Fragment

open class PolicyViolation(@JvmField val fragment: Fragment?, message: String?) : RuntimeException(message)
