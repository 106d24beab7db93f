// Stand-ins for androidx.core's ActivityRecreator internals (merged names E.d_2, E.c_2, E.b_2) that DispatchRunnable
// kind 4 uses before API 28: the reflective handles on the activity thread, the watcher of the old activity, and the
// two steps posted around the relaunch.
package E

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
object d_2 {
    @JvmField val g = Handler(Looper.getMainLooper())
    private val thread: Class<*>? = try { Class.forName("android.app.ActivityThread") } catch (t: Throwable) { null }
    /** Activity.mMainThread */
    @JvmField val b: Field? = field("mMainThread")
    /** Activity.mToken */
    @JvmField val c: Field? = field("mToken")
    /** ActivityThread.performStopActivity(IBinder, boolean, String) */
    @JvmField val d: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)
    /** ActivityThread.performStopActivity(IBinder, boolean) */
    @JvmField val e: Method? = method("performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!)
    /** ActivityThread.requestRelaunchActivity, used on API 26 and 27. */
    @JvmField val f: Method? = method("requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, Configuration::class.java, Configuration::class.java,
        Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!)

    private fun field(name: String): Field? =
        try { Activity::class.java.getDeclaredField(name).apply { isAccessible = true } } catch (t: Throwable) { null }

    private fun method(name: String, vararg types: Class<*>): Method? =
        try { thread?.getDeclaredMethod(name, *types)?.apply { isAccessible = true } } catch (t: Throwable) { null }
}

/** Watches [activity] while it is recreated: [a] is the token being recreated, [b] is set once it is destroyed. */
class c_2(@JvmField var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    @JvmField var a: Any? = null
    @JvmField var b = false

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            b = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/** Step 0 records the token being recreated; step 1 stops watching. */
class b_2 private constructor(private val kind: Int, private val application: Application?, private val callbacks: c_2, private val token: Any?) : Runnable {
    constructor(kind: Int, callbacks: c_2, token: Any?) : this(kind, null, callbacks, token)
    constructor(application: Application, callbacks: c_2, kind: Int, unused: Boolean) : this(kind, application, callbacks, null)

    override fun run() {
        if (kind == 0) callbacks.a = token else application?.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
