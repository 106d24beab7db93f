/*
 * Runs the server list screen: a tab layout bound to a view pager whose pages come from
 * TabPagerAdapter, plus back navigation and a request-server button. The base fragment calls
 * onInflated to wire the pager, onCreated to log a screen event, and setupListeners to attach
 * clicks. The connection view model is shared with the host activity, while the request view model
 * belongs to this fragment and gets its dependencies just before each feedback send.
 * submitFeedback either sends and shows a toast, or, without internet, passes a callback that
 * calls it again with the same model.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment

import app.analytics.AnalyticsLogger as AnalyticsHelper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.BaseIntegrityRepo
import app.ui.binding.ServersBinding
import clicks.setOnSafeClickListener
import com.bumptech.glide.c_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import app.connect.ConnectScreenAction as ConnectState
import app.connect.ConnectViewModel
import extensions.isInternetAvailable
import kotlinx.coroutines.launch
import request.RequestServerViewModel
import ui.servers.ServersBannerAction
import app.serverlist.TabPagerAdapter
import app.ui.BaseFragment
import app.ads.Dependencies
import app.api.ApiService
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass

class ServersFragment : BaseFragment<ServersBinding, ConnectState, ConnectViewModel>() {

    /**
     * Activity-scoped, so any fragment of the same activity that asks for ConnectViewModel this
     * way gets this same instance.
     */
    private val connectViewModel: ConnectViewModel by activityViewModels()
    val requestViewModel: RequestServerViewModel by viewModels()
    /**
     * Null until onInflated builds it.
     */
    var pagerAdapter: TabPagerAdapter? = null

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ServersBinding = ServersBinding::inflate

    override fun getViewModel(): ConnectViewModel {
        return connectViewModel
    }

    override fun onInflated() {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one, so their lifecycle follows this fragment.
        pagerAdapter = TabPagerAdapter(binding!!.root.context, childFragmentManager)
        binding!!.viewPager.adapter = pagerAdapter
        // Ties the tabs to the pager so that selecting a tab and swiping stay in step, with tab
        // titles taken from the adapter.
        binding!!.tabLayout.setupWithViewPager(binding!!.viewPager)

        // Keeps up to three pages on each side of the current one alive, so moving between tabs
        // does not rebuild their fragments.
        binding!!.viewPager.offscreenPageLimit = 3

        binding!!.btnRequestServer.setImageResource(R.drawable.ic_request)
    }

    override fun onCreated() {
        // Analytics failures are swallowed so a logging error never stops the screen from opening.
        try {
            val bundle = Bundle()
            bundle.putString("servers_screen", "servers_screen")
            AnalyticsHelper.myFirebaseAnalytics.logEvent("servers_screen", bundle)
        } catch (_: Exception) {
        }
    }

    override fun setupListeners() {
        binding!!.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding!!.btnRequestServer.setOnSafeClickListener {
            // The graph has no requestServerDialogFragment (navigate(R.id.requestServerDialogFragment) would throw):
            // the request goes through the location picker, ServersBannerAction kind 1.
            ServersBannerAction(this, 1)()
        }
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    fun submitFeedback(model: FeedbackModel) {
        val currentActivity = activity
        if (currentActivity != null) {
            if (currentActivity.isInternetAvailable()) {
                val application = currentActivity.application as ApplicationClass
                // Dependencies are rebuilt on every call from the application's service bundle;
                // the cast throws if the provider returns something that is not an ApiService.
                requestViewModel.dependencies = Dependencies(application, application.serviceBundle.apiServiceProvider.get() as ApiService)
                requestViewModel.sendFeedback(model)
                // The toast does not wait for any result from sendFeedback; it is queued once that
                // call returns.
                currentActivity.lifecycleScope.launch {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.feedback_submitted), Toast.LENGTH_SHORT
                    ).show()
                }
                // Returning here keeps the offline retry branch below from running after a send.
                return
            }
            // No connection: offer to retry sending
            c_2.s(currentActivity) {
                // The retry runs the whole method again, so the connection is checked once more
                // and a device that is still offline comes back to this branch.
                submitFeedback(model)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Handler(Looper.getMainLooper()).post {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting delays the selection of the first page until the view is laid out; the null-safe
        // calls make it do nothing if the binding is gone by then.
        view.post {
            binding?.viewPager?.currentItem = 0
        }
    }
}
