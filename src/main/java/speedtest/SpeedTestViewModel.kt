package speedtest

import androidx.lifecycle.viewModelScope
import app.download.DownloadState
import app.speedtest.fragment.FileDownloader
import app.ui.BaseIntegrityRepo
import app.ui.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Runs one speed test at a time: ping, then download, then upload against the speed-test server,
 * each state going to the screen through uiState. The server's address is the setting
 * [SPEED_TEST_URL_SETTING].
 */
class SpeedTestViewModel : BaseIntegrityRepo() {
    private var testJob: Job? = null

    fun startTest() {
        testJob?.cancel()
        testJob = viewModelScope.launch(Dispatchers.IO) {
            val fileDownloader = FileDownloader(fileURL()) { state -> post(state) }
            post(Running)
            fileDownloader.loadState()
            post(DownloadMode)
            fileDownloader.fetchToken(DownloadState(fileDownloader.fileURL))
            post(UploadMode)
            fileDownloader.refresh()
            post(Idle)
        }
    }

    /** Cancels the running test; the screen goes back to idle. */
    suspend fun stopTest() {
        testJob?.cancel()
        testJob = null
        uiState.emit(UiState(data = Idle))
    }

    /** States of a cancelled test are dropped. */
    private suspend fun post(state: SpeedTestState) {
        currentCoroutineContext().ensureActive()
        uiState.emit(UiState(data = state))
    }

    companion object {
        const val SPEED_TEST_URL_SETTING = "speedtest.url"

        /** Base URL the test files are read from (ends with '/'). */
        fun fileURL(): String = System.getProperty(SPEED_TEST_URL_SETTING) ?: "https://127.0.0.1:8443/"
    }
}
