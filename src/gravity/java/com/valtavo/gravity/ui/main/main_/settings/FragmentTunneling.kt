/*
 * Split-tunneling screen that logs an analytics event when created and keeps a local copy of the
 * server list from the activity-scoped ServersViewModel while the view is started. A single back
 * callback handles both the system back press and the back arrow: it navigates up and then
 * unregisters itself. On view teardown the binding is dropped and AppState.tunnelingScreenActive
 * is cleared.
 */
package com.valtavo.gravity.ui.main.main_.settings

import common.AppGlobals as AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import binding.FragmentTunnelingBinding
import com.valtavo.gravity.model.ModelServer
import com.valtavo.gravity.model.ModelTunnelingApps
import com.valtavo.gravity.viewmodels.ServersViewModel
import dagger.hilt.android.AndroidEntryPoint
import state.AppState
import utils.setClickListener

@AndroidEntryPoint
class  FragmentTunneling : Fragment() {

    private var _binding: FragmentTunnelingBinding? = null
    private val binding get() = _binding!!
    /**
     * Activity-scoped, so other fragments of the same activity share this instance and its server
     * flow.
     */
    private val viewModel: ServersViewModel by activityViewModels()
    /**
     * Each emission replaces the whole contents, so it always mirrors the latest flow value.
     */
    private val servers = ArrayList<ModelServer>()
    private var tunnelingApps = ArrayList<ModelTunnelingApps>()
    /**
     * Lazy so the dispatcher, the back arrow and onDestroy all use one instance. remove() after
     * navigateUp makes it fire once.
     */
    private val backCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
                remove()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = bundleOf("split_tunneling_screen" to "split_tunneling_screen")
        AnalyticsHelper.firebaseAnalytics.logEvent("split_tunneling_screen", params)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentTunnelingBinding.inflate(
            layoutInflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
         // destroyed.
         requireActivity().onBackPressedDispatcher.addCallback(
             viewLifecycleOwner,
             backCallback
         )
        // Navigates up and unregisters the back callback.
        binding.imageViewBack.setClickListener {
            backCallback.handleOnBackPressed()
        }
            // Runs while started. A null list empties servers, and a non-null list replaces
            // what is already held.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.getServersStateFlow().collect { list ->
                    list?.let {
                        servers.clear()
                        servers.addAll(it)
                    }?:kotlin.run {
                        servers.clear()
                    }
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also unregisters the callback when the fragment itself is destroyed.
        backCallback.remove()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding getter throws after this point, so nothing may touch binding once the view
        // is gone.
        _binding = null
        AppState.tunnelingScreenActive = false
    }
}
