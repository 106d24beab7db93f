/*
 * Base fragment holding a view binding B and a view model V whose uiState drives the screen.
 * onCreateView inflates once per view, runs onInflated then setupListeners, collects uiState while
 * the fragment is started and emits a loading state from the view model's scope; only data states
 * reach onDataLoaded. onReady follows in onViewCreated, onResumed fires on every resume but the
 * first, and back presses reach handleBackNavigation through backCallback.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import androidx.navigation.Navigation
import kotlinx.coroutines.launch

abstract class BaseFragment<B : ViewBinding, U, V : BaseIntegrityRepo> : Fragment() {
    var binding: B? = null

    /**
     * Kept per fragment instance, so it is not reset when only the view is recreated.
     */
    var firstResume = true

    val backCallback= CallbackHolder(this)

    open fun onCreated() {
    }

    open fun onDataLoaded(data: Any?) {
    }

    open fun onReady() {
    }

    open fun onInflated() {
    }

    open fun onResumed() {
    }

    open fun setupListeners() {
    }

    abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

    abstract fun getViewModel(): V

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onCreated()

        // Registered with the fragment as lifecycle owner, so it handles back only while the
        // fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(this, backCallback)

    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A binding that survived keeps its root and skips the inflate, the hooks and both
        // launches below.
        if (binding != null) return (binding as B).root
        binding = getInflater()(layoutInflater,container,false)
        onInflated()
        setupListeners()
        viewLifecycleOwner.lifecycleScope.launch { StartedCollectJob(this@BaseFragment).run() }
        getViewModel().viewModelScope.launch { InitialEmitJob(getViewModel()).run() }
        return (binding as B).root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onResume() {
        super.onResume()
        // The first resume after creation only clears the flag; the second and later resumes call
        // onResumed.
        if (firstResume) {
            firstResume = false
        } else {
            onResumed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onReady()
    }

    open fun handleBackNavigation(){
        var destinationId: Int? = null
        try {
            val view = requireActivity().findViewById<View>(R.id.nav_host_fragment_activity_main)
            // The entry before the current screen, graphs skipped.
            val previousEntry = Navigation.findNavController(view).previousBackStackEntry
            val entryId = previousEntry?.destination?.id
            val fromVpnActivity = activity is VPNActivity
            destinationId = entryId
        }catch (_:Exception){}
        // Null covers both a missing previous entry and any lookup failure, such as an absent nav
        // host view; finishAffinity then closes this activity and those below it with the same
        // affinity.
        if (destinationId == null) {
            requireActivity().finishAffinity()
        } else {
            com.facebook.appevents.i.C(this)
        }
    }
}
