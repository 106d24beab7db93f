// Part of the OpenVPN engine stand-in: the engine fork's free-session countdown holder, which R8 moved to
// app.misc. The engine keeps it in OpenVPNService.K while a countdown runs; it lives beside the engine
// stand-in because that stand-in holds it. Only the members the apps use.
package app.misc

/** The running countdown ([timer]), whom its ticks concern ([onTick]) and its tick [interval] in ms. */
class CountdownHolder(marker: Byte, val kind: Int) {
    /** The countdown timer; it and this holder reference each other. */
    @JvmField
    var timer: Any? = null

    /** The tick target: the engine the countdown runs for, wrapped as the caller chose. */
    @JvmField
    var onTick: Any? = null

    @JvmField
    var interval: Long = 1000L
}
