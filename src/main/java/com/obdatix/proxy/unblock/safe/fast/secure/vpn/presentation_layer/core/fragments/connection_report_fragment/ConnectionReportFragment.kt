package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.connect.ConnectViewModel
import app.report.ui.ConnectionTime
import app.report.ui.DelayedPostCoroutine
import app.report.ui.ReportBindingInflater
import app.report.ui.ReportUpdateAction
import app.report.ui.ServerFlag
import app.report.ui.TaskRunnable
import app.runnable.AppPreferences
import app.ui.binding.FragmentConnectionReportBinding
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

/**
 * The report after a session: how long the connection lasted and on which server, then the interstitial
 * and the rating card (ReportRunnable(0) after 300 ms) and the native ad (TaskRunnable(0) → ClickAction(0)).
 */
class ConnectionReportFragment : Fragment() {
    var binding: FragmentConnectionReportBinding? = null
    private val connectViewModel: ConnectViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReportBindingInflater.instance(inflater, container!!, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val server = AppPreferences.currentServer()
        val time = ConnectionTime(connectViewModel.timeFlow.value.connectionTime)
        val flag = ServerFlag(server.flag)
        binding!!.timeText.text = time.connectionTime
        if (flag.flag.isNotEmpty()) Glide.with(this).load(flag.flag).into(binding!!.flagImage)
        binding!!.serverText.text = server.countryName
        binding!!.toolbar.setNavigationOnClickListener { handleClick() }
        TaskRunnable(0, this, view).run()
        viewLifecycleOwner.lifecycleScope.launch { DelayedPostCoroutine(view, this@ConnectionReportFragment).invoke(this) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Back from the report to the screen before it. */
    fun handleClick() {
        findNavController().navigateUp()
    }

    /** No network ad (premium, or the load failed): the shimmer and the ad frame are hidden. */
    fun loadNativeAd() {
        ReportUpdateAction(this, 0)()
    }

    companion object {
        fun loadNativeAd(fragment: ConnectionReportFragment) = fragment.loadNativeAd()
    }
}
