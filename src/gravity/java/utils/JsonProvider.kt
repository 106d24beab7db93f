package utils

import com.squareup.moshi.Moshi
import com.valtavo.gravity.model.ServersResponse
import kotlin.reflect.KClass

/** The JSON forms the app stores: [serverJson] is the chosen server as REPORT_SERVER and SELECTED_SERVER hold it. */
object JsonProvider {
    class JsonType(val moshi: Moshi, val type: KClass<*>)

    val serverJson = JsonType(Moshi.Builder().build(), ServersResponse.Servers.ServerInfo::class)
}
