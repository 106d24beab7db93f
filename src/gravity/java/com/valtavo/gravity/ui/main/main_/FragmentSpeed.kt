/*
 * Runs a network speed test screen: once the view exists it checks connectivity and asks the
 * activity-scoped ServersViewModel to start a test, then shows each speed the model publishes on
 * the speed label. The two suspend converters turn a byte count or a kbps rate into a formatted
 * SpeedResult and, through publishSpeed, write the Mbps value to that same label on the main
 * thread. Tearing down the view runs any action the interstitial ad manager has queued.
 */
package com.valtavo.gravity.ui.main.main_

import helpers.BundleUtils.create as eventBundle
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.valtavo.gravity.model.SpeedResult
import com.valtavo.gravity.viewmodels.ServersViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSpeedBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.AppGlobals as AnalyticsTracker
import ads.InterstitialAdManager as InterstitialAdObj
import utils.isInternetAvailable
import utils.isNetworkConnected
import utils.setSafeClickListener
import utils.showNoInternetDialog
import com.valtavo.gravity.R

@AndroidEntryPoint
class FragmentSpeed : Fragment() {


    /**
     * Inflated on first access from the fragment's context, so onCreateView returns this root
     * rather than inflating with the inflater it receives.
     */
    private val binding: FragmentSpeedBinding by lazy { FragmentSpeedBinding.inflate(LayoutInflater.from(requireContext())) }
    /**
     * Scoped to the host activity, so a test launched in its viewModelScope keeps running after
     * this fragment's view is gone.
     */
    private val viewModel: ServersViewModel by activityViewModels()

    // Converts the bytes transferred in the given seconds into a displayed speed.
    suspend fun calculateSpeed(bytes: Int, seconds: Double): SpeedResult {
        // bytes * 8 converts to bits, which are divided by the seconds and by 1000 to give kbps.
        // For example, 250000 bytes in 2 s gives 2000000 bits, 1000000 bits/s and 1000 kbps. The
        // multiplication is Double arithmetic, so large byte counts do not wrap before the
        // division.
        val kbps = bytes * 8.0 / seconds / 1000.0
        val mbps = kbps / 1000.0
        publishSpeed(mbps.toFloat())
        // The unit is chosen on kbps with a 1024 cutoff, while mbps divides by 1000, so 1000 kbps
        // is returned as 1000.00 kbps and 1100 kbps as 1.10 mbps.
        return if (kbps < 1024.0) {
            SpeedResult(String.format("%.2f", kbps), "kbps")
        } else {
            SpeedResult(String.format("%.2f", mbps), "mbps")
        }
    }

    /**
     * Same unit choice as calculateSpeed for a rate already in kbps; for example, 512.0 puts 0.51
     * MBPS on the label and returns 512.00 kbps.
     */
    suspend fun speedFromKbps(kbps: Double): SpeedResult {
        val mbps = kbps / 1000.0
        publishSpeed(mbps.toFloat())
        return if (kbps < 1024.0) {
            SpeedResult(String.format("%.2f", kbps), "kbps")
        } else {
            SpeedResult(String.format("%.2f", mbps), "mbps")
        }
    }

    /**
     * Starts the test only when both connectivity checks pass; otherwise, if a context is still
     * attached, it shows the no-internet dialog, whose callback starts the test.
     */
    private fun checkNetworkAndStartTest() {
        val isNetworkAvailable = context?.isNetworkConnected() == true
        if (isNetworkAvailable && context?.isInternetAvailable() == true) {
            val serversViewModel = viewModel
            serversViewModel.viewModelScope.launch { serversViewModel.startSpeedTest() }
            return
        }
        context?.let {
            (it as ContextWrapper).showNoInternetDialog {
                viewModel.viewModelScope.launch { viewModel.startSpeedTest() }
            }
        }
    }
    /**
     * Switches to the main thread so that callers on any dispatcher can update the label; the view
     * check skips the write once the view is destroyed.
     */
    private suspend fun publishSpeed(value: Float) {
        withContext(Dispatchers.Main) {
            if (view == null) return@withContext

            binding.tvNetworkSpeed.text =
                String.format("%.2f MBPS", value)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle so that updates stop with the view; null results and results
        // without a speed leave the label unchanged.
        viewModel.speedState.publishData.observe(
            viewLifecycleOwner,
            Observer { result ->
                if (result == null) return@Observer

                when {
                    result.speed != null -> {
                        if (this.view == null) return@Observer

                        binding.tvNetworkSpeed.text =
                            String.format("%.2f MBPS", result.speed)
                    }
                }
            }
        )
        checkNetworkAndStartTest()
        binding.apply {
            txtSpeedCheck.text = getString(R.string.test_speed)

            imgBack.setSafeClickListener { findNavController().popBackStack() }
            txtSpeedCheck.setSafeClickListener { checkNetworkAndStartTest() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the screen event once per fragment creation.
        val bundle = eventBundle("speed_test_screen", "speed_test_screen")
        AnalyticsTracker.firebaseAnalytics.logEvent("speed_test_screen", bundle)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        InterstitialAdObj.pendingAction?.invoke()
    }
}
