/*
 * A one-argument callback that passes a KClassRef to D. Mode 0 returns D's result unchanged. Mode
 * 1 passes a non-null result to w and returns null otherwise. The companion holds one shared
 * instance for each mode, and ReflectionCaches uses these instances as its factories.
 */
package type.cache

import kotlin.jvm.internal.Lambda
import callbacks.FeedbackCallback
import typeref.KClassRef

public class ClazzFactory(arity: Int, public val mode: Int)
    : Lambda<Any?>(arity), FeedbackCallback<KClassRef<*>, Any?> {

    override fun invoke(it: KClassRef<*>): Any? {
        return when (mode) {
            0 -> androidx.appcompat.app.a_2.D(it)
            else -> {
                val entry: ClassEntry? = androidx.appcompat.app.a_2.D(it)
                // Mode 1 wraps a found result
                if (entry != null) com.bumptech.glide.e_2.w(entry) else null
            }
        }
    }

    public companion object {
        /**
         * Arity 1 matches the single KClassRef that invoke takes.
         */
        public val CLAZZ_FACTORY: ClazzFactory = ClazzFactory(1, 0)
        public val NULLABLE_CLAZZ_FACTORY: ClazzFactory = ClazzFactory(1, 1)
    }

}
