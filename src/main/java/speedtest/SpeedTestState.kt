package speedtest

/** What the speed test screen shows: the test's phase, its mode and each measured value. */
interface SpeedTestState

/** Round trip to the speed-test server, in ms. */
data class PingResult(val ping: Long) : SpeedTestState

/** Download speed so far: the text in Mbps and the needle's value. */
data class DownloadProgress(val downloadSpeed: String, val sliderSpeed: Float) : SpeedTestState

/** Upload speed so far: the text in Mbps and the needle's value. */
data class UploadProgress(val uploadSpeed: String, val sliderSpeed: Float) : SpeedTestState

object Idle : SpeedTestState

object Running : SpeedTestState

object DownloadMode : SpeedTestState

object UploadMode : SpeedTestState
