package splittunnel

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.AppInfo

/** The split-tunnel screen's state: the launchable apps, each with its switch. */
data class SplitTunnelUiState(val apps: ArrayList<AppInfo>)
