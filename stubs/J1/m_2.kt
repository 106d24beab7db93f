// Stand-in for Glide's memoizing supplier (GlideSuppliers.memorize, merged name J1.m_2): a() asks the wrapped
// supplier once and then gives the same value.
package J1

import L1.d_2

class m_2(private val supplier: d_2) {
    private var value: Any? = null

    @Synchronized
    fun a(): Any? {
        if (value == null) value = supplier.a()
        return value
    }
}
