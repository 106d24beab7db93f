// Stand-in for the Facebook SDK's IntegrityManager (here under integrity.IntegrityManager): only the
// members the apps call.
package integrity

object IntegrityManager {
    /** Whether event parameters are checked for integrity. */
    @JvmStatic
    var enabled = false

    /** Whether checked parameters are sampled. */
    @JvmStatic
    var sampleEnabled = false
}
