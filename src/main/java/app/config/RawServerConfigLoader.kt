/*
 * Reads the bundled raw servers resource as a JSON array of ServerModel using Gson. If opening or
 * parsing fails, it returns an empty list.
 */
package app.config

import android.content.Context
import app.config.ServerRepository as ContextProvider
import app.server.ServerModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import java.io.InputStreamReader

internal suspend fun loadRawServerConfig(
    contextProvider: ContextProvider
): List<ServerModel> = try {
    val inputStream = (contextProvider.context as Context).resources.openRawResource(R.raw.servers)
    val reader = InputStreamReader(inputStream)
    // The TypeToken keeps the List element type, so Gson builds ServerModel objects. The use block
    // closes the reader after parsing.
    val type = object : TypeToken<List<ServerModel>>() {}.type
    reader.use { Gson().fromJson<List<ServerModel>>(it, type) }
} catch (_: Exception) {
    arrayListOf<ServerModel>()
}
