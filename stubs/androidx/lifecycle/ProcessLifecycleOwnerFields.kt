// The R8 names under which DispatchRunnable kind 12 (ProcessLifecycleOwner's delayed pause step, merged) reads the
// served ProcessLifecycleOwner's private state; read and written here by reflection.
package androidx.lifecycle

private fun field(name: String) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }

val ProcessLifecycleOwner.b: Int get() = field("mStartedCounter").getInt(this)
val ProcessLifecycleOwner.c: Int get() = field("mResumedCounter").getInt(this)
var ProcessLifecycleOwner.d: Boolean
    get() = field("mPauseSent").getBoolean(this)
    set(value) = field("mPauseSent").setBoolean(this, value)
var ProcessLifecycleOwner.e: Boolean
    get() = field("mStopSent").getBoolean(this)
    set(value) = field("mStopSent").setBoolean(this, value)
val ProcessLifecycleOwner.g: LifecycleRegistry get() = field("mRegistry").get(this) as LifecycleRegistry
