/*
 * Returns the argument if it is a B_2, else null; any non-null value that is not a b_2 throws
 * ClassCastException.
 */
package H8

import kotlin.jvm.internal.Lambda

class z_2(i: Int) : Lambda<Any?>(i), Function1<Any?, Any?> {
    companion object {
        @JvmField
        val g = z_2(1)
    }
    override fun invoke(value: Any?): Any? = (value as n8.g_2.b_2?) as? B_2
}
