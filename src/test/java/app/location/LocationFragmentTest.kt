/*
 * Each test points the app's lookups through the LookupRedirect system property at an HttpServer
 * on a free port. The server's two contexts answer the IP-echo path and the reverse-geocode path.
 * showLocation adds a LocationFragment to a plain AppCompatActivity and polls the main looper with
 * real sleeps until tvLocation gets text, because the lookups complete on other threads. Teardown
 * clears the property and resets b_2.openVpnConnected, both process-wide, so later tests do not
 * inherit them.
 */
package app.location

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.LookupRedirect
import app.runnable.AppPreferences
import app.server.ServerModel
import com.google.android.play.core.appupdate.b_2
import com.google.gson.Gson
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

/**
 * The location screen through the app's own classes (fragment, MapInitCoroutine, LocationLoader,
 * LocationRepository, ApiService, view model) against a lookup server on 127.0.0.1 that answers
 * from the request: the IP service gives the caller's address, the reverse geocode the place that
 * its table holds for that address.
 */
@RunWith(RobolectricTestRunner::class)
class LocationFragmentTest {
    private lateinit var server: HttpServer

    /** The lookup server's places by caller address. */
    private val places = mapOf(
        "127.0.0.1" to """{"latitude":48.8566,"longitude":2.3522,"city":"Paris","countryName":"France","countryCode":"FR",
            "localityInfo":{"informative":[{"name":"Europe","description":"continent"},{"name":"Europe/Paris","description":"time zone"}]}}"""
    )

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back from server.address when the
        // redirect URL is built.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Echoes the request's own remote address, so a loopback client is told its IP is
        // 127.0.0.1.
        server.createContext("/ipecho.io/json") { answer(it, """{"ip":"${it.remoteAddress.address.hostAddress}"}""") }
        server.createContext("/api.bigdatacloud.net/data/reverse-geocode-client") {
            val place = places[it.remoteAddress.address.hostAddress]
            if (place == null) answer(it, "{}", 404) else answer(it, place)
        }
        server.start()
        // Set only after start, so the chosen port is known.
        System.setProperty(LookupRedirect.LOOKUP_SERVER_SETTING, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty(LookupRedirect.LOOKUP_SERVER_SETTING)
        b_2.openVpnConnected = false
    }

    private fun answer(exchange: HttpExchange, body: String, code: Int = 200) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // The declared length is the byte count, not the character count, so a non-ASCII body is
        // framed correctly.
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        // Closing the response body completes the exchange.
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun showLocation(): LocationFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LocationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Waits at most ten seconds of wall time; the final idle runs any work posted after the
        // text appeared.
        val deadline = System.currentTimeMillis() + 10_000
        while (fragment.binding.tvLocation.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun showsTheCallersCityCountryAndTimeZoneFromTheLookups() {
        val fragment = showLocation()
        val binding = fragment.binding
        // The title shows the echoed IP, tvLocation joins city and country with ", ", and the
        // subtitle takes the "time zone" entry from localityInfo.
        assertEquals("127.0.0.1", binding.tvTitle.text.toString())
        assertEquals("Paris, France", binding.tvLocation.text.toString())
        assertEquals("Europe/Paris", binding.tvSubtitle.text.toString())
        // The view model keeps the parsed reverse-geocode result, so its city and countryCode
        // match the server's JSON.
        assertEquals("Paris", fragment.getViewModel().location!!.city)
        assertEquals("FR", fragment.getViewModel().location!!.countryCode)
        // The Maps stand-in shows the marker the screen placed.
        val map = fragment.requireView().findViewById<android.view.View>(R.id.googleMapFragment)
        val mapText = (map as android.view.ViewGroup).getChildAt(0) as TextView
        assertTrue(mapText.text.toString(), mapText.text.contains("Marker 48.8566, 2.3522"))
    }

    @Test
    fun offlineTheScreenSaysSoAndLoadsNothing() {
        val context = RuntimeEnvironment.getApplication()
        // A null active network makes the screen's connectivity check see no connection before any
        // lookup starts.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LocationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, fragment.binding.progressBar.visibility)
        assertEquals(View.GONE, fragment.binding.adaptiveBannerLayout.visibility)
        // tvLocation stays empty, so no lookup result was applied.
        assertEquals("", fragment.binding.tvLocation.text.toString())
    }

    @Test
    fun whileConnectedTheLocationIsTheServers() {
        // While connected, the stored server supplies the address, the place and the time zone in
        // place of the lookup server's answer.
        AppPreferences.prefs!!.edit().putString(
            "SELECTED_SERVER_UP",
            Gson().toJson(ServerModel(serverId = 7, countryName = "Germany", cityName = "Frankfurt", flag = "DE",
                timeZone = "Europe/Berlin", lat = "50.11", lng = "8.68", ipaddress = "203.0.113.7"))
        ).apply()
        // Set true here and reset to false in stopServer.
        b_2.openVpnConnected = true
        val binding = showLocation().binding
        assertEquals("203.0.113.7", binding.tvTitle.text.toString())
        assertEquals("Frankfurt, Germany", binding.tvLocation.text.toString())
        assertEquals("Europe/Berlin", binding.tvSubtitle.text.toString())
    }
}
