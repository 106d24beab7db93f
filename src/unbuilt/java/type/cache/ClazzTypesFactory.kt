/*
 * A two-argument callback that resolves a class together with a list of types. It first passes the
 * list to E against TypeRegistry.DEFAULT, then hands the class, that result and a TypesProvider
 * over the same list to z. Mode 0 returns z's result unchanged. Mode 1 tags its TypesProvider with
 * 2 instead of 1, and wraps a non-null result with w. The companion keeps one shared instance per
 * mode for ReflectionCaches.
 */
package type.cache

import divkit.binding.TypesProvider
import kotlin.jvm.internal.Lambda
import callbacks.SuspendFunction2
import registry.TypeRegistry
import typeref.KClassRef

public class ClazzTypesFactory(arity: Int, public val mode: Int)
    : Lambda<Any?>(arity), SuspendFunction2<KClassRef<*>, List<*>, Any?> {

    override fun invoke(
        clazz: KClassRef<*>,
        types: List<*>,
    ): Any? {
        return when (mode) {
            0 -> {
                // The !! throws NullPointerException when E returns null, so a type list that
                // fails to resolve never reaches z.
                val resolved = androidx.appcompat.app.a_2.E(TypeRegistry.DEFAULT, types, true)!!
                androidx.appcompat.app.a_2.z(clazz, resolved, TypesProvider(types, 1))
            }
            else -> {
                val resolved = androidx.appcompat.app.a_2.E(TypeRegistry.DEFAULT, types, true)!!
                val entry: ClassEntry? = androidx.appcompat.app.a_2.z(clazz, resolved, TypesProvider(types, 2))
                // Mode 1 wraps a found result
                if (entry != null) com.bumptech.glide.e_2.w(entry) else null
            }
        }
    }

    public companion object {
        public val TYPE_LIST_FACTORY: ClazzTypesFactory = ClazzTypesFactory(2, 0)
        public val NULLABLE_TYPE_LIST_FACTORY: ClazzTypesFactory = ClazzTypesFactory(2, 1)
    }

}
