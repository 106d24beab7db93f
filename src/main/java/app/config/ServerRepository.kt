/*
 * Keeps a local table of VPN servers in step with a remote list and picks a default server for the
 * user. fetchServerList pulls the list through SServerRepository, first from a decrypted URL and
 * then from a fallback, logging analytics events on each failure. convertApiServerItemToServerItem
 * flattens the response into ServerModel items, and syncServers upserts them into ServerDataSource
 * and prunes rows that are no longer present. loadServers reads the table back, resolves the
 * user's country, stores flags derived from the country and publishes the list through
 * resultState. When the saved server needs replacing, it stores a server chosen by
 * findBestSSServer as JSON in shared preferences; findBestSSServer reads countryCode, which only
 * loadServers sets, so selection must follow the country lookup.
 */
package app.config

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import app.config.AdConfig
import app.analytics.AnalyticsLogger
import app.api.ApiService
import app.crypto.CypherRepository
import app.config.PingProbe as PingRepository
import app.runnable.AppPreferences
import app.server.ServerModel
import app.utils.capitalizeFirst
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities.ServerEntity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.server_res_dto.Servers
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.res_models.OperationResult
import com.valtavo.proxy.unblock.cypher.NativeLib
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Collaborators come in through the constructor. The private countryCode field ties loadServers to
 * findBestSSServer, and resultState carries the loaded list to observers.
 */
class ServerRepository(
    val context: Context,
    val apiService: ApiService,
    val cypherRepository: CypherRepository,
    pingRepository: PingRepository,
    private val serversDBRepo: ServerDataSource,
    firestore: FirebaseFirestore,
    private val shiftRepository: CypherRepository,
    private val locationRepository: LocationRepository,
) {

    /**
     * Starts as Loading and is switched to Success with the server list by loadServers;
     * countriesFlow exposes the same state read-only.
     */
    val resultState = MutableStateFlow<OperationResult<Any>?>(OperationResult.Loading())
    val countriesFlow = resultState.asStateFlow()
    /**
     * Filled by loadServers from the location lookup and read by findBestSSServer to match
     * shadowsocks servers; it stays null until loadServers runs.
     */
    private var countryCode: String?=null

    /**
     * Mirrors the given list into the local table: each server is updated if its id already exists
     * and inserted otherwise, then rows absent from the list are deleted. An empty list therefore
     * leaves the table empty.
     */
    suspend fun syncServers(servers: List<ServerModel>) {

        val serverEntityList = servers.size.toString()
        val serverList = servers.map { apiServerItem ->
            ServerEntity(
                id = apiServerItem.serverId,
                countryName = apiServerItem.countryName,
                cityName = apiServerItem.cityName,
                flag = apiServerItem.flag,
                timeZone = apiServerItem.timeZone,
                lat = apiServerItem.lat,
                lng = apiServerItem.lng,
                ipaddress = apiServerItem.ipaddress,
                protocol = apiServerItem.protocol,
                serverContent = apiServerItem.serverContent,
                type = apiServerItem.type,
                username = apiServerItem.username,
                password = apiServerItem.password,
                serverType = apiServerItem.serverType,
                ping = apiServerItem.ping,
                domain = apiServerItem.domain,
                port = apiServerItem.port,
                encryptionMethod = apiServerItem.encryptionMethod,
                shadowsocksCountries = apiServerItem.shadowsocksCountries,
                totalUsers= apiServerItem.totalUsers,
                allowedUsers=apiServerItem.allowedUsers
            )
        }


        // Checking by id keeps one row per server id, so a duplicate id in the input is written
        // twice and the later item's values win.
        serverList.forEach { server ->
            if (serversDBRepo.hasServerById(server.id)) {
                serversDBRepo.updateServer(server)
            } else {
                serversDBRepo.insertServer(server)
            }
        }
        val serverFinalList = serverList.size.toString()
        // Runs after the upserts, so the freshly written rows are what gets compared against the
        // input.
        deleteMissingEntities(serverList)
        delay(1000)
    }

    suspend fun decodeServerIps(servers: List<ServerModel>, shift: Int): List<ServerModel> {
        val decodedServers = servers.map { server ->
            val ipaddress = server.ipaddress
            var decodedIp = ""
            // An address with no dot or with a non-numeric last part throws here. The exception is
            // swallowed, and that server keeps an empty address.
            try {
                // the last octet is stored shifted by the given amount
                val prefix = ipaddress.substring(0, ipaddress.lastIndexOf("."))
                val lastOctet = ipaddress.substring(ipaddress.lastIndexOf(".") + 1)
                decodedIp = prefix + "." + (lastOctet.toInt() - shift)
            } catch (e: Exception) {
            }
            ServerModel(
                serverId = server.serverId,
                countryName = server.countryName,
                cityName = server.cityName,
                flag = server.flag,
                timeZone = server.timeZone,
                lat = server.lat,
                lng = server.lng,
                ipaddress = decodedIp,
                protocol = server.protocol,
                serverContent = server.serverContent,
                type = server.type,
                username = server.username,
                password = server.password,
                serverType = server.serverType,
                ping = server.ping,
                domain = server.domain,
                port = server.port,
                encryptionMethod = server.encryptionMethod,
                shadowsocksCountries = server.shadowsocksCountries,
                totalUsers = server.totalUsers ?: 0,
                allowedUsers = server.allowedUsers ?: 0
            )
        }

        // Each deferred only returns an already built server, and the method returns
        // decodedServers, so the output order matches the input order.
        val jobs = ArrayList<Deferred<ServerModel>>()
        for (server in decodedServers) {
            jobs.add(withContext(Dispatchers.IO) {
                async { server }
            })
        }
        jobs.awaitAll()
        return decodedServers
    }

     /**
      * Flattens countries into one item per city, each carrying its country's cname; two countries
      * with three cities and one city yield four items. Missing string fields become "", a missing
      * id becomes -1, and missing user counts become 0.
      */
     fun convertApiServerItemToServerItem(apiServers: List<Servers>): ArrayList<ServerModel> {
        val itemList = ArrayList<ServerModel>()

        apiServers.forEach { apiServer ->
            apiServer.city.forEach { city ->
                val serverItem = ServerModel(
                    serverId = city.id ?: -1,
                    countryName = apiServer.cname ?: "",
                    cityName = city.cityName ?: "",
                    flag = city.flag ?: "",
                    timeZone = city.timeZone ?: "",
                    lat = city.lat ?: "",
                    lng = city.lng ?: "",
                    ipaddress = city.ipaddress ?: "",
                    protocol = city.protocol ?: "",
                    serverContent = city.serverContent ?: "",
                    type = city.type ?: "",
                    username = city.username ?: "",
                    password = city.password ?: "",
                    serverType = city.serverType ?: "",
                    ping = city.ping,
                    domain = city.domain ?: "",
                    port = city.port ?: "",
                    encryptionMethod = city.encryption ?: "",
                    totalUsers = city.totalUsers ?:0,
                    allowedUsers = city.allowedUsers ?:0
                )
                itemList.add(serverItem)
            }
        }

        return itemList
    }

    /**
     * Marks the app as verified, then fetches from the decrypted servers URL on the IO dispatcher.
     * If that returns nothing, it retries with an empty URL and logs failure events, some of them
     * prefixed with the stored country name passed through capitalizeFirst.
     */
    suspend fun fetchServerList(): List<ServerModel> {
         return try {
             try {
                 val bundle = Bundle().apply {
                     putString("hit_url1", "hit_url1")
                 }
                 // Analytics failures are swallowed so they never block the fetch.
                 AnalyticsLogger.myFirebaseAnalytics.logEvent("hit_url1", bundle)
             }
             catch (e: Exception)
             {

             }
             // Set before any network call, so it is true even when both fetches fail.
             AppPreferences.sharedPreferences!!.edit {
                 putBoolean("isAppVerified", true)
                 apply()
             }

             CypherRepository.decrypt(NativeLib.getServersUrl())
             CypherRepository.decrypt(NativeLib.getCypherKey())
             // The URL is decrypted from a value supplied by NativeLib; a missing native library
             // surfaces as UnsatisfiedLinkError, which is caught below.
             val serversUrl = CypherRepository.decrypt(NativeLib.getServersUrl())
             var servers = withContext(Dispatchers.IO) {
                 SServerRepository(this@ServerRepository).getServerList(
                     apiService = apiService,
                     url = serversUrl
                 )
             }

             if (servers.isEmpty()) {
                 AnalyticsLogger.logEvent("url1_failed")
                 AnalyticsLogger.logEvent(
                     "${AppPreferences.sharedPreferences?.getString("country_name_for_event", "")?.capitalizeFirst()}_url1_failed"
                 )
                 AnalyticsLogger.logEvent("hit_firebase")
                 AnalyticsLogger.logEvent(
                     "${AppPreferences.sharedPreferences?.getString("country_name_for_event", "")?.capitalizeFirst()}_hit_firebase"
                 )
                 // an empty url makes the second attempt use the fallback source
                 servers = withContext(Dispatchers.IO) {
                     SServerRepository(this@ServerRepository).getServerList(
                         apiService = apiService,
                         url = ""
                     )
                 }
                 // If the second attempt is also empty, only events are logged and the empty list
                 // is returned.
                 if (servers.isEmpty()) {
                     AnalyticsLogger.logEvent(
                         "${AppPreferences.sharedPreferences?.getString("country_name_for_event", "")?.capitalizeFirst()}_url2_failed"
                     )
                     AnalyticsLogger.logEvent("url2_failed")
                 }
             }
             servers

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        } catch (e: UnsatisfiedLinkError) {
            emptyList()
        }
    }

    /**
     * Returns the stored servers plus their distinct country names in first-seen order; for
     * example, US, US, DE gives [US, DE]. Along the way it records country flags, publishes the
     * list to resultState and may replace the saved selection.
     */
    suspend fun loadServers(): Pair<List<ServerModel>?, List<String>> {
        val serverItems = serversDBRepo.getAllServers().map { entity ->
            ServerModel(
                serverId = entity.id,
                countryName = entity.countryName,
                cityName = entity.cityName,
                flag = entity.flag,
                timeZone = entity.timeZone,
                lat = entity.lat,
                lng = entity.lng,
                ipaddress = entity.ipaddress,
                protocol = entity.protocol,
                serverContent = entity.serverContent,
                type = entity.type,
                username = entity.username,
                password = entity.password,
                serverType = entity.serverType,
                ping = entity.ping,
                domain = entity.domain,
                port = entity.port,
                encryptionMethod = entity.encryptionMethod,
                shadowsocksCountries = entity.shadowsocksCountries,
                totalUsers = entity.totalUsers,
                allowedUsers = entity.allowedUsers
            )
        }
        // Must run before findBestSSServer below, which filters on countryCode. Kotlin's equals
        // returns false for a null code here, so both flags end up false.
        countryCode = locationRepository.fetchCountryName()
        AppPreferences.sharedPreferences!!.edit {
            putBoolean("isRussian", countryCode.equals("ru", ignoreCase = true))
            apply()
        }
        AdConfig.isGerman = countryCode.equals("de", ignoreCase = true)
        // Runs only while key_first_user_for_event is false: the lowercased country is saved for
        // event names, and the guard key is then set so later calls skip this block.
        if (AppPreferences.sharedPreferences?.getBoolean("key_first_user_for_event", false) == false) {
            AppPreferences.sharedPreferences!!.edit {
                putString("country_name_for_event", countryCode.toString().lowercase())
                apply()
            }
            AppPreferences.sharedPreferences!!.edit {
                putBoolean("key_first_user_for_event", true)
                apply()
            }
        }

        coroutineScope {
            // Observers of countriesFlow receive the full list here, before any change to the
            // selection.
            resultState.update { OperationResult.Success(serverItems) }
        }

        val selectedServer = AppPreferences.selectedServer
        // When the saved server's id is -1, the best server is chosen and stored as JSON under
        // SELECTED_SERVER_UP, the same key the final branch writes.
        if (selectedServer?.serverId == -1) {
            val bestServer = findBestSSServer(serverItems)

            val currentServerJson = object : TypeToken<ServerModel>() {}.type
            AppPreferences.sharedPreferences!!.edit {
                putString("SELECTED_SERVER_UP", Gson().toJson(bestServer, currentServerJson))
            }
        }
        else when {
            // When either call returns true, the saved selection is left unchanged.
            com.google.android.play.core.appupdate.b_2.o() ||
                    com.google.android.play.core.appupdate.b_2.p() -> {
            }
            // the saved server still exists in the server list, keep it
            serverItems.any { it.serverId == AppPreferences.selectedServer!!.serverId } &&
                    serverItems.contains(AppPreferences.selectedServer) -> {

            }

            else -> {
                // otherwise pick the best available server

                val bestServer = findBestSSServer(serverItems)

                // Reached when the saved server's id is absent or its saved fields differ from the
                // current item, because keeping it requires both an id match and an equal item.
                val currentServerJson = object : TypeToken<ServerModel>() {}.type
                AppPreferences.sharedPreferences!!.edit {
                    putString("SELECTED_SERVER_UP", Gson().toJson(bestServer, currentServerJson))
                }
            }
        }
        return withContext(Dispatchers.IO)
        {
            serverItems to serverItems.map { it.countryName }.distinct()
        }
    }

    /**
     * Non-premium users only get servers of type "free". It prefers a shadowsocks server whose
     * shadowsocksCountries contains countryCode and has the lowest load, then the least-loaded
     * openvpn server, and otherwise returns an empty ServerModel(). Ties go to the earliest server
     * in list order; for example, loads of 50/100 and 10/40 give 0.5 and 0.25, so the second wins.
     */
    private fun findBestSSServer(servers: List<ServerModel>): ServerModel {
        val isPremium = AppPreferences.sharedPreferences?.getBoolean("premium_user", false)!!
        // Filter servers based on premium status
        val filteredServers = if (isPremium) {
            servers
        } else {
            servers.filter { server -> server.type == "free" }
        }

        // Step 1: Filter servers with matching shadowsocksCountries and protocol "shadowsocks"
        val ssServers = filteredServers.filter { server ->
            server.shadowsocksCountries.contains(countryCode) && server.protocol == "shadowsocks"
        }

        // Step 2: Find the server with the lowest user load
        val bestSSServer = ssServers.minByOrNull { server ->
            userLoad(server)
        }

        if (bestSSServer != null) {
            return bestSSServer
        }

        // Step 3: If no shadowsocks server is found, take the least loaded OpenVPN server
        val openVpnServers = filteredServers.filter { server ->
            server.protocol == "openvpn"
        }

        return openVpnServers.minByOrNull { server ->
            userLoad(server)
        }?:ServerModel()
    }

    /**
     * Load is totalUsers divided by allowedUsers, so 30 of 100 gives 0.3. A null count is treated
     * as Int.MAX_VALUE, so a null totalUsers makes the load huge while a null allowedUsers makes
     * it near zero. An allowedUsers of zero or less gives Double.MAX_VALUE, ranking that server
     * last.
     */
    private fun userLoad(server: ServerModel): Double {
        val totalUsers = server.totalUsers ?: Int.MAX_VALUE
        val allowedUsers = server.allowedUsers ?: Int.MAX_VALUE

        return if (allowedUsers > 0) {
            totalUsers.toDouble() / allowedUsers
        } else {
            Double.MAX_VALUE
        }
    }

    /**
     * A row stays only if the list holds an entity equal to it by equals; every other row is
     * deleted by its id.
     */
    private suspend fun deleteMissingEntities(serverList: List<ServerEntity>) {
        val entitiesInDb = serversDBRepo.getAllServers()
        val entitiesInDbSize = entitiesInDb.size.toString()
        entitiesInDb.forEach { entity ->
            if (!serverList.contains(entity)) {
                serversDBRepo.deleteServerById(entity.id)
            }
        }
    }

    companion object {
        /**
         * Converts a response through the given repository instance, giving the same result as
         * calling convertApiServerItemToServerItem on it directly.
         */
        fun mapServersToItems(servers: List<Servers>, repository: ServerRepository): ArrayList<ServerModel> =
            repository.convertApiServerItemToServerItem(servers)
    }
}
