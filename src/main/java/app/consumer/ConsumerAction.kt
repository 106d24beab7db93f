package app.consumer

import de.blinkt.openvpn.core.c_2

/**
 * One-argument callbacks selected by [kind]. Kind 23 is the premium count-up timer's listener: it
 * shows the session time text (hh:mm:ss) through the engine's status hub.
 */
class ConsumerAction(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            23 -> c_2.s(value as String)
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
