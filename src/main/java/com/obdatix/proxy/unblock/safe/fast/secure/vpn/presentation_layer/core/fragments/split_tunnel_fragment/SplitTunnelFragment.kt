/*
 * Runs the split-tunnel screen, which shows the list of apps. When the screen is created it logs a
 * screen-view analytics event. When the view is inflated it builds the list adapter, and it fills
 * the list when the view model delivers a SplitTunnelUiState. The view model is scoped to the
 * activity, so its state outlives this fragment. onDataLoaded uses the lateinit adapter, so it
 * must run after onInflated or it throws UninitializedPropertyAccessException.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.split_tunnel_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.selector.AppListAdapter
import app.analytics.AnalyticsLogger
import bindings.SplitTunnelBinding
import app.connect.ConnectViewModel
import app.ui.BaseFragment
import splittunnel.SplitTunnelUiState
import splittunnel.SplitTunnelViewModel
import app.tasks.ActionTask
import extensions.hide

class SplitTunnelFragment: BaseFragment<SplitTunnelBinding, SplitTunnelUiState, SplitTunnelViewModel>() {


    lateinit var appsAdapter: AppListAdapter
    /**
     * activityViewModels returns the same instance to every fragment in this activity, so the app
     * list stays loaded across fragment recreation.
     */
    private val splitTunnelViewModel: SplitTunnelViewModel by activityViewModels()
    val mainViewModel = activityViewModels<ConnectViewModel>()



    override fun getViewModel(): SplitTunnelViewModel {
        return splitTunnelViewModel
    }

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SplitTunnelBinding = SplitTunnelBinding::inflate
    override fun onCreated() {
       try {
           val bundle = Bundle().apply {
               putString("split_tunnel_screen", "split_tunnel_screen")
           }
           // Any analytics exception is swallowed so that a logging failure cannot stop the screen
           // from opening.
           AnalyticsLogger.myFirebaseAnalytics.logEvent("split_tunnel_screen", bundle)
       }catch (e:Exception){}
    }




    override fun setupListeners() {
        binding!!.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()

        }


    }

    override fun onInflated() {

        appsAdapter = AppListAdapter(ActionTask(this, 9))

        binding!!.recyclerView.adapter = appsAdapter
    }



    override fun onDataLoaded(data: Any?) {
        // This hard cast throws if data is null or of another type.
        val state = data as SplitTunnelUiState

        binding!!.loading.hide()
        appsAdapter.apps = state.apps
        // The whole list is replaced and every row is rebound, because no diff is computed between
        // the old and new app lists.
        appsAdapter.notifyDataSetChanged()
    }
}
