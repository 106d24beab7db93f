package server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.valtavo.proxy.unblock.cypher.NativeLib
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the servers the app calls over HTTP: the server list (ApiService.getServerList and
 * getServers), the IP lookups (ipecho.io, ipinfo.io), the reverse geocode (bigdatacloud) and the
 * feedback post, and a speed test's download (`/speed?bytes=N`). It listens on 127.0.0.1 at a free port and publishes its address in the settings
 * `vpn.local.server` (which NativeLib hands to the app as the server-list address) and
 * `vpn.local.lookupServer` (where LookupRedirect sends the lookups, which the code addresses by full
 * URL, as `/<host>/<path>`). Answers are made from the request and a data file (JSON):
 * `apiKey`, `shadowsocks_countries`, `servers` (the API's country/city shape, each country with a
 * `region`) and `locations` (by client address).
 */
class LocalServer(private val data: JsonObject, port: Int = 0) : AutoCloseable {

    /** Each feedback message received, as posted (`chat_id` and the `data` object). */
    val feedback = CopyOnWriteArrayList<JsonObject>()

    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** A copy of the data the answers are made from. */
    fun data(): JsonObject = data.deepCopy()

    /** The base address, e.g. `http://127.0.0.1:41234/`. */
    val address: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): LocalServer {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, error(500, e.toString()))
            }
        }
        server.start()
        System.setProperty(NativeLib.SERVER_URL_SETTING, address)
        System.setProperty(LOOKUP_SERVER_SETTING, address)
        return this
    }

    override fun close() {
        for (setting in listOf(NativeLib.SERVER_URL_SETTING, LOOKUP_SERVER_SETTING)) {
            if (System.getProperty(setting) == address) System.clearProperty(setting)
        }
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimEnd('/')
        val query = queryOf(exchange.requestURI.rawQuery)
        val client = exchange.remoteAddress.address.hostAddress
        when {
            exchange.requestMethod == "GET" && path.isEmpty() -> reply(exchange, 200, serverList(null, 0))
            exchange.requestMethod == "GET" && path == "/servers" -> {
                if (exchange.requestHeaders.getFirst("api-key") != data.get("apiKey")?.asString) {
                    reply(exchange, 401, error(401, "bad api key"))
                } else {
                    // The list API hides each address: its last part is raised by the count of servers
                    // answered, which the app takes off again.
                    reply(exchange, 200, serverList(query["region"], 1))
                }
            }
            exchange.requestMethod == "POST" && path == "/feedback" -> {
                val body = InputStreamReader(exchange.requestBody, Charsets.UTF_8).use { JsonParser.parseReader(it) }
                val message = body.takeIf { it.isJsonObject }?.asJsonObject?.get("data")
                if (message == null || !message.isJsonObject) {
                    reply(exchange, 400, error(400, "no data"))
                } else {
                    val received = JsonObject()
                    received.addProperty("chat_id", query["chat_id"] ?: "")
                    received.add("data", message)
                    feedback.add(received)
                    val answer = JsonObject()
                    answer.addProperty("code", 200)
                    answer.addProperty("status", "success")
                    answer.addProperty("message", "feedback ${feedback.size} received for ${query["chat_id"] ?: ""}")
                    reply(exchange, 200, answer)
                }
            }
            exchange.requestMethod == "GET" && path == "/speed" -> {
                // A speed test: as many bytes as asked for (at most 10 MB), streamed.
                val size = (query["bytes"]?.toIntOrNull() ?: 1_000_000).coerceIn(0, 10_000_000)
                exchange.sendResponseHeaders(200, size.toLong())
                exchange.responseBody.use { body ->
                    val chunk = ByteArray(64 * 1024) { it.toByte() }
                    var left = size
                    while (left > 0) {
                        val n = minOf(left, chunk.size)
                        body.write(chunk, 0, n)
                        left -= n
                    }
                }
            }
            path == "/ipecho.io/json" -> {
                val answer = JsonObject()
                answer.addProperty("ip", client)
                reply(exchange, 200, answer)
            }
            path == "/ipinfo.io/json" -> {
                val location = locationOf(client) ?: return reply(exchange, 404, error(404, "unknown address $client"))
                val answer = JsonObject()
                answer.addProperty("ip", client)
                answer.add("city", location.get("city"))
                answer.add("country", location.get("countryCode"))
                answer.add("timezone", location.get("timeZone"))
                reply(exchange, 200, answer)
            }
            path == "/api.bigdatacloud.net/data/reverse-geocode-client" -> {
                val location = locationOf(client) ?: return reply(exchange, 404, error(404, "unknown address $client"))
                val answer = JsonObject()
                // A caller may ask about a point; otherwise the client's own address is placed.
                answer.addProperty("latitude", query["latitude"]?.toDoubleOrNull() ?: location.get("latitude").asDouble)
                answer.addProperty("longitude", query["longitude"]?.toDoubleOrNull() ?: location.get("longitude").asDouble)
                answer.add("city", location.get("city"))
                answer.add("countryName", location.get("countryName"))
                answer.add("countryCode", location.get("countryCode"))
                val zone = JsonObject()
                zone.add("name", location.get("timeZone"))
                zone.addProperty("description", "time zone")
                val informative = JsonArray()
                informative.add(zone)
                val localityInfo = JsonObject()
                localityInfo.add("informative", informative)
                answer.add("localityInfo", localityInfo)
                reply(exchange, 200, answer)
            }
            else -> reply(exchange, 404, error(404, "no such call: ${exchange.requestMethod} $path"))
        }
    }

    /** The countries of [region] (all when none is asked), cities as in the data; [shiftPerServer] hides the addresses. */
    private fun serverList(region: String?, shiftPerServer: Int): JsonObject {
        val countries = JsonArray()
        data.getAsJsonArray("servers").map { it.asJsonObject }
            .filter { region.isNullOrEmpty() || region == "all" || it.get("region")?.asString == region }
            .forEach { countries.add(it.deepCopy().apply { remove("region") }) }
        val count = countries.sumOf { it.asJsonObject.getAsJsonArray("list").size() }
        if (shiftPerServer != 0) {
            countries.flatMap { it.asJsonObject.getAsJsonArray("list") }.map { it.asJsonObject }.forEach { city ->
                val ip = city.get("ipaddress").asString
                val last = ip.substringAfterLast('.').toInt() + count * shiftPerServer
                city.addProperty("ipaddress", ip.substringBeforeLast('.') + "." + last)
            }
        }
        val answer = JsonObject()
        answer.addProperty("status", "success")
        answer.addProperty("code", 200)
        answer.add("shadowsocks_countries", data.get("shadowsocks_countries") ?: JsonArray())
        answer.addProperty("active_servers", count)
        answer.add("servers", countries)
        return answer
    }

    private fun locationOf(client: String): JsonObject? =
        data.getAsJsonObject("locations")?.get(client)?.takeIf { it.isJsonObject }?.asJsonObject

    private fun error(code: Int, message: String) = JsonObject().apply {
        addProperty("code", code)
        addProperty("status", "error")
        addProperty("message", message)
    }

    private fun reply(exchange: HttpExchange, code: Int, body: JsonObject) {
        val bytes = Gson().toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun queryOf(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    companion object {
        /** The setting the app's lookup redirect reads (app.api.LookupRedirect). */
        const val LOOKUP_SERVER_SETTING = "vpn.local.lookupServer"

        /** A server over the data file [resource] on the class path, at [port] (a free one when 0). */
        fun fromResource(resource: String, port: Int = 0): LocalServer {
            val stream = LocalServer::class.java.classLoader!!.getResourceAsStream(resource)
                ?: throw IllegalArgumentException("no data file $resource")
            return LocalServer(InputStreamReader(stream, Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }, port)
        }
    }
}
