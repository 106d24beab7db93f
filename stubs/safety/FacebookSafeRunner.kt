// Stand-in for the Facebook SDK's crash shield (CrashShieldHandler, here under safety.FacebookSafeRunner):
// only the members the apps call.
package safety

import java.util.Collections
import java.util.WeakHashMap

/** Marks a class or object that threw inside a guarded block, so later guarded calls on it are skipped. */
object FacebookSafeRunner {
    private val crashing: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    /** Set once crash handling is on (CrashShieldHandler.enable). */
    @JvmField
    var enabled = false

    @JvmStatic
    fun isCrashing(owner: Any): Boolean = crashing.contains(owner)

    @JvmStatic
    fun handleThrowable(owner: Any, throwable: Throwable) {
        crashing.add(owner)
    }

    /** [isCrashing] under the name other callers use. */
    @JvmStatic
    fun isDisabled(owner: Any): Boolean = isCrashing(owner)

    /** [handleThrowable] under the name other callers use. */
    @JvmStatic
    fun handle(owner: Any, throwable: Throwable) = handleThrowable(owner, throwable)
}
