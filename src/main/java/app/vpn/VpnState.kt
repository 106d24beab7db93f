package app.vpn

/** The running OpenVPN engine's handles, set by the engine while a tunnel runs: its management link and its process. */
object VpnState {
    /** The engine's management link; stop() ends the tunnel. */
    interface Management {
        fun stop()
    }

    lateinit var management: Management
    lateinit var process: Process
}
