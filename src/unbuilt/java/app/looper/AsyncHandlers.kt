/*
 * Creates Handlers whose messages are posted as asynchronous. On API 28 and later it calls
 * Handler.createAsync through reflection. On older releases it looks up the three-argument
 * constructor that takes an async flag and calls it with true. If that constructor is missing, it
 * falls back to an ordinary Handler. The init block tries to wrap one such handler for the main
 * looper and ignores any failure.
 */
package app.looper

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object AsyncHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // runCatching means a reflection failure here does not stop the object from initializing.
        // The result is discarded.
        runCatching { HandlerWrapper(false, createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            // createAsync is static, so the reflective call passes null as its receiver.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }

        val constructor: Constructor<Handler>
        try {
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Without the async-flag constructor, the Handler is a normal synchronous one.
            return Handler(looper)
        }
        // Passes a null callback and true for the async flag.
        return constructor.newInstance(looper, null, true)
    }
}
