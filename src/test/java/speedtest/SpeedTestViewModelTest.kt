package speedtest

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.Collections
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.random.Random

/**
 * The speed test through the app's view model against a speed-test server on 127.0.0.1 (HTTPS, as
 * the app's downloader requires): ping, then download and upload speeds computed from the transfers.
 */
@RunWith(RobolectricTestRunner::class)
class SpeedTestViewModelTest {
    private lateinit var server: HttpsServer
    private val served = AtomicLong()
    @Volatile private var slow = false
    private val received = AtomicLong()

    @Before
    fun startServer() {
        // A self-signed certificate for 127.0.0.1 that this JVM (the "device") trusts.
        val dir = File(System.getProperty("java.io.tmpdir"), "speedtest-" + System.nanoTime()).apply { mkdirs() }
        val storeFile = File(dir, "server.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "speed", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
            "-storetype", "PKCS12", "-keystore", storeFile.path, "-storepass", "changeit", "-keypass", "changeit"
        ).redirectErrorStream(true).start()
        process.inputStream.readBytes()
        assertEquals(0, process.waitFor())
        val keyStore = KeyStore.getInstance("PKCS12").apply { storeFile.inputStream().use { load(it, "changeit".toCharArray()) } }
        val trustStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("speed", keyStore.getCertificate("speed"))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, "changeit".toCharArray()) }.keyManagers
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(trustStore) }.trustManagers
        val serverContext = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
        val clientContext = SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.socketFactory)

        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.httpsConfigurator = HttpsConfigurator(serverContext)
        val image = Random.nextBytes(4 * 1024 * 1024)
        for (name in listOf("/random4000x4000.jpg", "/random3000x3000.jpg")) {
            server.createContext(name) { exchange ->
                exchange.sendResponseHeaders(200, image.size.toLong())
                exchange.responseBody.use { body ->
                    for (offset in image.indices step 65536) {
                        body.write(image, offset, minOf(65536, image.size - offset))
                        if (slow) Thread.sleep(20)
                    }
                }
                served.addAndGet(image.size.toLong())
            }
        }
        server.createContext("/upload") { exchange ->
            received.addAndGet(exchange.requestBody.use { it.readBytes().size.toLong() })
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        System.setProperty(SpeedTestViewModel.SPEED_TEST_URL_SETTING, "https://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty(SpeedTestViewModel.SPEED_TEST_URL_SETTING)
    }

    @Test
    fun aTestMeasuresPingDownloadAndUploadFromTheServer() {
        val viewModel = SpeedTestViewModel()
        val states = Collections.synchronizedList(ArrayList<SpeedTestState>())
        val collector = CoroutineScope(Dispatchers.IO)
        collector.launch { viewModel.uiState.collect { states.add(it.data as SpeedTestState) } }
        Thread.sleep(100)

        viewModel.startTest()
        val deadline = System.currentTimeMillis() + 60_000
        while (states.lastOrNull() != Idle && System.currentTimeMillis() < deadline) Thread.sleep(50)
        collector.cancel()

        val seen = synchronized(states) { states.toList() }
        assertEquals(Running, seen.first())
        assertEquals(Idle, seen.last())
        val ping = seen.filterIsInstance<PingResult>().single().ping
        assertTrue("ping $ping", ping > 0)
        val download = seen.filterIsInstance<DownloadProgress>().last()
        val upload = seen.filterIsInstance<UploadProgress>().last()
        assertTrue("download $download", download.sliderSpeed > 0f && download.downloadSpeed.toFloat() > 0f)
        assertTrue("upload $upload", upload.sliderSpeed > 0f && upload.uploadSpeed.toFloat() > 0f)
        assertTrue(seen.indexOf(DownloadMode) < seen.indexOf(download) && seen.indexOf(UploadMode) < seen.indexOf(upload))
        assertEquals(8L * 1024 * 1024, served.get())
        assertEquals(FileDownloaderUploadBytes, received.get())
        println("speed test: ping ${ping} ms, download ${download.downloadSpeed} Mbps, upload ${upload.uploadSpeed} Mbps")
    }

    @Test
    fun stoppingMidTestReturnsToIdle() {
        slow = true
        val viewModel = SpeedTestViewModel()
        val states = Collections.synchronizedList(ArrayList<SpeedTestState>())
        val collector = CoroutineScope(Dispatchers.IO)
        collector.launch { viewModel.uiState.collect { states.add(it.data as SpeedTestState) } }
        Thread.sleep(100)

        viewModel.startTest()
        val deadline = System.currentTimeMillis() + 30_000
        while (synchronized(states) { states.none { it is DownloadProgress } } && System.currentTimeMillis() < deadline) Thread.sleep(10)
        runBlocking { viewModel.stopTest() }
        Thread.sleep(3000)
        collector.cancel()

        val seen = synchronized(states) { states.toList() }
        assertEquals(Idle, seen.last())
        assertTrue(seen.none { it == UploadMode || it is UploadProgress })
        assertEquals(0L, received.get())
    }

    private val FileDownloaderUploadBytes = app.speedtest.fragment.FileDownloader.UPLOAD_BYTES.toLong()
}
