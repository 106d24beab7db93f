/*
 * Runs the speed test screen: the fragment-scoped SpeedTestViewModel emits SpeedTestState values,
 * and the base fragment passes them to onDataLoaded, which updates the ping, download and upload
 * labels and the speedometer dial. Tapping the status text calls toggleTest, which starts a test
 * when isTesting is false and otherwise asks the view model to stop on the IO dispatcher; with no
 * connection it shows a retry dialog that calls toggleTest again. isTesting is set here when a
 * start is requested and then kept in step by the Running and Idle states. Idle returns the dial
 * to zero and the button to start, while Running shows the progress bar and the stop label.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment

import app.analytics.AnalyticsLogger as AnalyticsHelper
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.BaseIntegrityRepo
import bindings.SpeedTestBinding
import clicks.setOnSafeClickListener
import com.bumptech.glide.CommonHelpers
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import extensions.hide
import extensions.isInternetAvailable
import extensions.runSafely
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import speedtest.DownloadMode
import speedtest.DownloadProgress
import app.speedtest.fragment.ErrorState
import speedtest.Idle
import app.ui.BaseFragment as InjectableFragment
import speedtest.PingResult
import speedtest.Running
import speedtest.SpeedTestState
import speedtest.SpeedTestViewModel
import speedtest.UploadMode
import speedtest.UploadProgress

class SpeedTestFragment : InjectableFragment<SpeedTestBinding, SpeedTestState, SpeedTestViewModel>() {

    private val speedTestViewModel: SpeedTestViewModel by viewModels()
    /**
     * True from a start request or a Running state until the next Idle; it decides whether a tap
     * on the status text starts or stops.
     */
    var isTesting = false

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SpeedTestBinding = SpeedTestBinding::inflate

    override fun getViewModel(): SpeedTestViewModel = speedTestViewModel

    override fun onInflated() {
        // Shows placeholder labels before any state arrives.
        resetResults()
    }

    override fun onCreated() {
        try {
            val bundle = Bundle()
            bundle.putString("speed_test_screen", "speed_test_screen")
            AnalyticsHelper.myFirebaseAnalytics.logEvent("speed_test_screen", bundle)
        } catch (_: Exception) {
        }
    }

    override fun onDataLoaded(data: Any?) {
        // A hard cast: any payload that is not a SpeedTestState throws here.
        val uiState = data as SpeedTestState
        when (uiState) {
            is PingResult -> {
                // A ping of 42 is shown as "42 ms".
                binding!!.tvPing.text = "${uiState.ping} ms"
            }
            is DownloadProgress -> {
                with(binding!!) {
                    tvDownload.text = "${uiState.downloadSpeed} Mbps"
                    // The dial is driven by sliderSpeed while the label shows downloadSpeed, so
                    // the two values are set on their own.
                    val speed = uiState.sliderSpeed
                    try {
                        // Animation errors are swallowed so that the label update above still
                        // stands and later states are still handled.
                        speedometer.animateSpeed(speed)
                    } catch (_: Exception) {
                    }
                }
            }
            is UploadProgress -> {
                with(binding!!) {
                    tvUpload.text = uiState.uploadSpeed
                    tvUpload.text = "${uiState.uploadSpeed} Mbps"
                    val speed = uiState.sliderSpeed
                    try {
                        speedometer.animateSpeed(speed)
                    } catch (_: Exception) {
                    }
                }
            }

            is ErrorState -> {

            }

            is Idle -> {
                // Clearing the flag makes the next tap start a new test, not send a stop.
                isTesting = false
                with(binding!!) {
                    progressBar.hide() // hide progress bar
                    val color = Color.parseColor("#407FFE")
                    speedometer.progressedTextColor = color
                    // The dial goes back to zero and its label to download, so the idle screen
                    // matches the start of the next run.
                    speedometer.animateSpeed(0f)
                    speedometer.speedType = getString(R.string.download)
                    animateStatus(false)
                }
            }

            is Running -> {
                isTesting = true
                with(binding!!) {
                    progressBar.show() // show progress bar
                    animateStatus(true)
                }
            }

            is DownloadMode -> {
                val progressedColor = Color.parseColor("#407FFE")
                with(binding!!) {
                    speedometer.progressedTextColor = progressedColor
                    // setDownload picks the dial's mode, and invalidate forces a redraw with the
                    // new color and label.
                    speedometer.setDownload(true)
                    speedometer.speedType = getString(R.string.download_speed)
                    speedometer.invalidate()
                }
            }

            is UploadMode -> {
                val progressedColor = Color.parseColor("#407FFE")
                with(binding!!) {
                    speedometer.progressedTextColor = progressedColor
                    speedometer.setDownload(false)
                    speedometer.speedType = getString(R.string.upload)
                    speedometer.invalidate()
                }
            }
        }
    }

    override fun setupListeners() {
        binding!!.txtStatus.setOnSafeClickListener {
            toggleTest()
        }

        binding!!.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    /**
     * isStop true means a test is running, so the button shows the stop label; false shows start.
     */
    fun animateStatus(isStop: Boolean) {
        if (isStop) {
            val txtStatus = binding!!.txtStatus
            runSafely {
                txtStatus.setText(R.string.stop)
            }
        } else {
            val txtStatus = binding!!.txtStatus
            runSafely {
                txtStatus.setText(R.string.start)
            }
        }
    }

    /**
     * Called on inflate and at each start; it also clears isTesting, which toggleTest relies on
     * when it sets the flag again.
     */
    fun resetResults() {
        isTesting = false
        with(binding!!) {
            tvPing.text = "-- ms"
            tvDownload.text = "-- Mbps"
            tvUpload.text = "--Mbps"
        }
    }

    fun toggleTest() {
        val currentActivity = activity
        if (currentActivity != null && currentActivity.isInternetAvailable()) {
            if (!isTesting) {
                // Order matters: resetResults clears isTesting, so the flag must be set to true
                // after it, or the next tap would start another test and not stop this one.
                speedTestViewModel.startTest()
                resetResults()
                isTesting = true
                binding!!.progressBar.show() // show progress bar
                return
            }
            // Stopping runs off the main thread; isTesting stays true until the view model emits
            // Idle.
            lifecycleScope.launch(Dispatchers.IO) {
                speedTestViewModel.stopTest()
            }
            return
        }
        // No connection: offer to retry the test
        activity?.let {
            CommonHelpers.showRetryDialogDefault(it) {
                toggleTest()
            }
        }
    }
}
