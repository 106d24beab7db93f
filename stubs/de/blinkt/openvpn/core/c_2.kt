// Stand-in for the OpenVPN engine's status hub (de.blinkt.openvpn.core.VpnStatus, under the name the app code gives it):
// not the engine, only the members the app calls. The engine stand-in reports its state, traffic and session time here,
// and the hub tells the listeners the app adds.
package de.blinkt.openvpn.core

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

object c_2 {
    /** Hears the engine's state: CONNECTING, CONNECTED, DISCONNECTED, … */
    fun interface StateListener {
        fun updateState(state: String)
    }

    /** Hears the engine's traffic: totals and the bytes of the last second, in and out. */
    fun interface ByteCountListener {
        fun updateByteCount(inBytes: Long, outBytes: Long, diffIn: Long, diffOut: Long)
    }

    /** The traffic listeners. */
    @JvmField
    val e: MutableList<ByteCountListener> = CopyOnWriteArrayList()

    private val stateListeners = CopyOnWriteArrayList<StateListener>()

    /** The state last reported. */
    @Volatile
    @JvmStatic
    var state: String = "DISCONNECTED"
        private set

    /** The session time text last shown (hh:mm:ss), null before a session counts time. */
    @Volatile
    @JvmStatic
    var time: String? = null
        private set

    /** Adds a state listener and tells it the state now. */
    @JvmStatic
    fun a(listener: StateListener) {
        stateListeners.add(listener)
        listener.updateState(state)
    }

    @JvmStatic
    fun updateState(newState: String) {
        state = newState
        if (newState == "DISCONNECTED") time = null
        stateListeners.forEach { it.updateState(newState) }
    }

    @JvmStatic
    fun updateByteCount(inBytes: Long, outBytes: Long, diffIn: Long, diffOut: Long) {
        e.forEach { it.updateByteCount(inBytes, outBytes, diffIn, diffOut) }
    }

    /** The session countdown's time text. */
    @JvmStatic
    fun s(text: String) {
        time = text
    }

    /** Logs an engine error. */
    @JvmStatic
    fun h(message: String, error: Exception) {
        Log.e("VpnStatus", message, error)
    }
}
