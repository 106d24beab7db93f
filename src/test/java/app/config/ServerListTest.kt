/*
 * Runs the server repository against a LocalServer loaded from a JSON resource, with the API key
 * set as a system property. The tests cover fetching the list, storing it in Room and reading it
 * back, and picking the selected server from the client's country. They also cover a region's
 * list, the list bundled with the app, posting feedback, syncing a changed list, and falling back
 * to stored data when nothing answers. The repository comes from a ConnectViewModel built by
 * AppViewModelFactory. Tests that change the data edit server.data() and start a new LocalServer
 * from it, reassigning the field so stopServer closes the newest server.
 */
package app.config

import app.connect.ConnectViewModel
import app.injection.AppViewModelFactory
import app.runnable.AppPreferences
import app.server.ServerModel
import com.google.gson.Gson
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.Message
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.res_models.OperationResult
import com.valtavo.proxy.unblock.cypher.NativeLib
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer

/** The server list comes from the local server, goes through Room and back, and a server is chosen. */
@RunWith(RobolectricTestRunner::class)
class ServerListTest {

    /**
     * Reassigned by the tests that restart the server; stopServer closes whichever server is
     * current at the end.
     */
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        server = LocalServer.fromResource("server/local-server.json").start()
        // Cleared in stopServer so the key does not leak into other test classes.
        System.setProperty(NativeLib.API_KEY_SETTING, "local-test-key")
    }

    @After
    fun stopServer() {
        System.clearProperty(NativeLib.API_KEY_SETTING)
        server.close()
    }

    /**
     * Each call builds a new ConnectViewModel and returns its serversRepository.
     */
    private fun repository(): ServerRepository {
        val application = RuntimeEnvironment.getApplication()
        return AppViewModelFactory.create(application).create(ConnectViewModel::class.java).serversRepository
    }

    @Test
    fun fetchesSyncsLoadsAndChoosesAServer() = runBlocking {
        val repository = repository()

        // Fetches and publishes into countriesFlow; the assertions below read what this call left
        // behind.
        loadServerFlow(repository, true)

        // Any result other than Success fails the test here with a ClassCastException.
        val published = (repository.countriesFlow.value as OperationResult.Success).data
        // Read back from Room on its own: the list that was published.
        val stored = repository.loadServers()
        // The published data and the Room read must be equal Pairs: the server list first, the
        // country names second.
        assertEquals(published, stored)
        // The ids are sorted because the test does not fix the stored order.
        assertEquals(listOf(101, 102, 201, 202), stored.first!!.map { it.serverId }.sorted())
        assertEquals(listOf("Germany", "United States"), stored.second)
        // The client's country (DE, from the IP lookup) has a free shadowsocks server: Berlin.
        val selected = Gson().fromJson(
            AppPreferences.prefs!!.getString("SELECTED_SERVER_UP", null), ServerModel::class.java
        )
        // The pick is checked both as the raw JSON under SELECTED_SERVER_UP and through
        // AppPreferences.selectedServer.
        assertEquals(102, selected.serverId)
        assertEquals("Berlin", AppPreferences.selectedServer.cityName)
    }

    @Test
    fun regionListComesWithHiddenAddressesAndFeedbackArrives() = runBlocking {
        val repository = repository()

        // Fetches only the "eu" region; the city names and addresses are checked in response
        // order.
        val europe = fetchServers(repository, "eu")

        assertEquals(listOf("Frankfurt", "Berlin"), europe.map { it.cityName })
        assertEquals(listOf("198.51.100.11", "198.51.100.12"), europe.map { it.ipaddress })
        assertEquals(listOf("DE"), europe[0].shadowsocksCountries)
        // The list bundled with the app (R.raw.servers).
        assertEquals(listOf("Frankfurt", "Amsterdam"), loadRawServerConfig(repository).map { it.cityName })

        // Goes through the repository's apiService to LocalServer, which records the body of each
        // feedback request in server.feedback.
        val answer = repository.apiService.postFeedback(
            "support", Message(FeedbackModel(feedbackType = "RequestServer", message = "Japan"))
        )
        assertEquals(200, answer.body()!!.code)
        // Exactly one request was recorded; chat_id is at the top level of its body, and the
        // message is under "data".
        assertEquals(1, server.feedback.size)
        assertEquals("support", server.feedback[0].get("chat_id").asString)
        assertEquals("Japan", server.feedback[0].getAsJsonObject("data").get("message").asString)
    }

    @Test
    fun syncFollowsTheFetchedListAndAnEmptyFetchKeepsTheStoredOne() = runBlocking {
        val repository = repository()
        loadServerFlow(repository, true)

        // The list changes: New York goes, Dallas fills up, Tokyo comes.
        val data = server.data()
        // The second entry of "servers" holds the city list that this test edits.
        val cities = data.getAsJsonArray("servers")[1].asJsonObject.getAsJsonArray("list")
        // After this removal, index 0 is the city that used to be second.
        cities.remove(0)
        cities[0].asJsonObject.addProperty("total_users", 90)
        // The copy is taken after total_users was set, so Tokyo also carries 90 users, with only
        // its id and city name changed.
        val tokyo = cities[0].deepCopy().asJsonObject
        tokyo.addProperty("id", 301)
        tokyo.addProperty("city_name", "Tokyo")
        cities.add(tokyo)
        // The edited data only takes effect through a new LocalServer, so the old one is closed
        // first.
        server.close()
        server = LocalServer(data).start()
        loadServerFlow(repository, true)

        val stored = repository.loadServers().first!!
        // 201 is gone and 301 has been added, so the sync drops rows that are no longer fetched
        // and inserts new ones.
        assertEquals(listOf(101, 102, 202, 301), stored.map { it.serverId }.sorted())
        // single also fails if id 202 is missing or appears twice.
        assertEquals(90, stored.single { it.serverId == 202 }.totalUsers)

        // Nothing answers: the stored list is published again.
        server.close()
        // With the server closed, the fetch gets no answer, yet a Success still has to be
        // published.
        loadServerFlow(repository, true)
        val published = (repository.countriesFlow.value as OperationResult.Success).data as Pair<*, *>
        // The list stored before the failed fetch is the list that is published.
        assertEquals(stored, published.first)
    }

    @Test
    fun withNoShadowsocksServerForTheCountryTheLeastLoadedOpenVpnServerIsChosen() = runBlocking {
        // The client is now in France, which no shadowsocks server lists.
        val data = server.data()
        // Changes the country the lookup reports for the loopback client from DE to FR.
        data.getAsJsonObject("locations").getAsJsonObject("127.0.0.1").addProperty("countryCode", "FR")
        server.close()
        server = LocalServer(data).start()
        // The repository is built after the restart, so its first fetch already sees France.
        val repository = repository()

        loadServerFlow(repository, true)
        // A free user: the least loaded free server, Dallas (20 of 100); New York (1 of 100) is premium.
        assertEquals(202, AppPreferences.selectedServer.serverId)
    }
}
