package utils

import com.squareup.moshi.JsonAdapter
import com.valtavo.gravity.model.ServersResponse

/** Reads and writes a server as REPORT_SERVER and SELECTED_SERVER keep it. */
object ServerConverter {
    val instance: JsonAdapter<ServersResponse.Servers.ServerInfo> =
        JsonProvider.serverJson.moshi.adapter(ServersResponse.Servers.ServerInfo::class.java)
}
