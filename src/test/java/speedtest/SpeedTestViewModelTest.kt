/*
 * Drives SpeedTestViewModel through a full run and through an early stop, against a local
 * SpeedTestServer that is started before each test and closed after it. Each test collects every
 * uiState emission on an IO coroutine into a synchronized list, then starts the test and polls
 * that list until a deadline. It then cancels the collector and asserts on a snapshot: the order
 * of the states, the speeds reported and the byte counts the server kept.
 */
package speedtest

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
import server.SpeedTestServer
import java.util.Collections

/**
 * The speed test through the app's view model against the speed-test server stand-in on 127.0.0.1:
 * ping, then download and upload speeds computed from the transfers.
 */
@RunWith(RobolectricTestRunner::class)
class SpeedTestViewModelTest {
    /**
     * A new server is assigned before every test, so the served and received counts checked at the
     * end come from that test's transfers only.
     */
    private lateinit var server: SpeedTestServer

    @Before
    fun startServer() {
        server = SpeedTestServer().start()
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun aTestMeasuresPingDownloadAndUploadFromTheServer() {
        val viewModel = SpeedTestViewModel()
        // The list is synchronized because the collector adds to it from an IO thread while the
        // test thread reads it; copying it still needs the lock, as at the snapshot below.
        val states = Collections.synchronizedList(ArrayList<SpeedTestState>())
        val collector = CoroutineScope(Dispatchers.IO)
        collector.launch { viewModel.uiState.collect { states.add(it.data as SpeedTestState) } }
        // This gives the collector time to subscribe before startTest, so the first states it
        // emits are not missed.
        Thread.sleep(100)

        viewModel.startTest()
        val deadline = System.currentTimeMillis() + 60_000
        // The loop ends once the last collected state is Idle, or after 60 s; a timeout falls
        // through to the assertions, which then fail.
        while (states.lastOrNull() != Idle && System.currentTimeMillis() < deadline) Thread.sleep(50)
        collector.cancel()

        val seen = synchronized(states) { states.toList() }
        assertEquals(Running, seen.first())
        assertEquals(Idle, seen.last())
        // single() throws unless exactly one PingResult was emitted.
        val ping = seen.filterIsInstance<PingResult>().single().ping
        assertTrue("ping $ping", ping > 0)
        val download = seen.filterIsInstance<DownloadProgress>().last()
        val upload = seen.filterIsInstance<UploadProgress>().last()
        assertTrue("download $download", download.sliderSpeed > 0f && download.downloadSpeed.toFloat() > 0f)
        assertTrue("upload $upload", upload.sliderSpeed > 0f && upload.uploadSpeed.toFloat() > 0f)
        // indexOf finds the first equal element, so each mode must be emitted before the last
        // progress of its phase.
        assertTrue(seen.indexOf(DownloadMode) < seen.indexOf(download) && seen.indexOf(UploadMode) < seen.indexOf(upload))
        // 8 * 1024 * 1024 = 8,388,608 bytes, the full amount the server must have served.
        assertEquals(8L * 1024 * 1024, server.served.get())
        assertEquals(FileDownloaderUploadBytes, server.received.get())
        println("speed test: ping ${ping} ms, download ${download.downloadSpeed} Mbps, upload ${upload.uploadSpeed} Mbps")
    }

    @Test
    fun stoppingMidTestReturnsToIdle() {
        // The per-chunk delay slows the download, so the stop lands while it is still running.
        server.chunkDelayMs = 20
        val viewModel = SpeedTestViewModel()
        val states = Collections.synchronizedList(ArrayList<SpeedTestState>())
        val collector = CoroutineScope(Dispatchers.IO)
        collector.launch { viewModel.uiState.collect { states.add(it.data as SpeedTestState) } }
        Thread.sleep(100)

        viewModel.startTest()
        val deadline = System.currentTimeMillis() + 30_000
        // The loop polls every 10 ms until the first DownloadProgress appears, or for up to 30 s.
        while (synchronized(states) { states.none { it is DownloadProgress } } && System.currentTimeMillis() < deadline) Thread.sleep(10)
        runBlocking { viewModel.stopTest() }
        // These 3 s let the view model settle back to Idle before collection stops.
        Thread.sleep(3000)
        collector.cancel()

        val seen = synchronized(states) { states.toList() }
        assertEquals(Idle, seen.last())
        assertTrue(seen.none { it == UploadMode || it is UploadProgress })
        // The server received nothing, so no upload began after the stop.
        assertEquals(0L, server.received.get())
    }

    /**
     * Property initializers run when the test class is constructed, so this value is set before
     * any test method runs, even though it is declared below them.
     */
    private val FileDownloaderUploadBytes = app.speedtest.fragment.FileDownloader.UPLOAD_BYTES.toLong()
}
