// Stand-in for Glide's connectivity monitor on API 24+ (merged name A0.a_2): d supplies the ConnectivityManager,
// b holds whether a network is up, e is the default-network callback that keeps b current.
package A0

import J1.m_2
import T0.e_2
import W1.l_2

class a_2(@JvmField val d: m_2, @JvmField val listener: l_2) {
    @JvmField
    @Volatile
    var b: Boolean = false

    @JvmField
    val e = e_2(this)
}
