package server

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.random.Random

/**
 * Stand-in for the speed-test file server the speed test reads (HTTPS, as the app's downloader
 * requires): the test images `random4000x4000.jpg` and `random3000x3000.jpg` ([imageBytes] random
 * bytes each, streamed) and `upload` (reads what is posted). It listens on 127.0.0.1 with a
 * self-signed certificate made at start, which this process (the device) is made to trust, and
 * publishes its address in the setting `speedtest.url` (SpeedTestViewModel.SPEED_TEST_URL_SETTING).
 */
class SpeedTestServer(private val imageBytes: Int = 4 * 1024 * 1024) : AutoCloseable {

    /** Bytes sent by the image downloads and bytes read from uploads. */
    val served = AtomicLong()
    val received = AtomicLong()

    /** A pause after each 64 KiB sent: a slow network. */
    @Volatile var chunkDelayMs = 0L

    private lateinit var server: HttpsServer

    /** The base address, e.g. `https://127.0.0.1:41234/`. */
    val address: String get() = "https://127.0.0.1:${server.address.port}/"

    fun start(): SpeedTestServer {
        val dir = File(System.getProperty("java.io.tmpdir"), "speedtest-" + System.nanoTime()).apply { mkdirs() }
        val storeFile = File(dir, "server.p12")
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "speed", "-keyalg", "RSA", "-keysize", "2048",
            "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "2",
            "-storetype", "PKCS12", "-keystore", storeFile.path, "-storepass", "changeit", "-keypass", "changeit"
        ).redirectErrorStream(true).start()
        process.inputStream.readBytes()
        check(process.waitFor() == 0) { "keytool failed" }
        val keyStore = KeyStore.getInstance("PKCS12").apply { storeFile.inputStream().use { load(it, "changeit".toCharArray()) } }
        dir.deleteRecursively()
        val trustStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("speed", keyStore.getCertificate("speed"))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, "changeit".toCharArray()) }.keyManagers
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(trustStore) }.trustManagers
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trustManagers, null) }.socketFactory)

        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        val image = Random.nextBytes(imageBytes)
        for (name in listOf("/random4000x4000.jpg", "/random3000x3000.jpg")) {
            server.createContext(name) { exchange ->
                exchange.sendResponseHeaders(200, image.size.toLong())
                exchange.responseBody.use { body ->
                    for (offset in image.indices step 65536) {
                        body.write(image, offset, minOf(65536, image.size - offset))
                        Thread.sleep(chunkDelayMs)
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
        System.setProperty(SPEED_TEST_URL_SETTING, address)
        return this
    }

    override fun close() {
        if (System.getProperty(SPEED_TEST_URL_SETTING) == address) System.clearProperty(SPEED_TEST_URL_SETTING)
        server.stop(0)
    }

    companion object {
        /** The setting the speed test reads its server from (speedtest.SpeedTestViewModel). */
        const val SPEED_TEST_URL_SETTING = "speedtest.url"
    }
}
