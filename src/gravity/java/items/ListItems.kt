package items

import com.valtavo.gravity.model.ServersResponse

/** A group's title row in the search list. */
data class HeaderItem(val title: String?)

/** A server's row in the search list. */
data class ServerItem(val server: ServersResponse.Servers.ServerInfo)
