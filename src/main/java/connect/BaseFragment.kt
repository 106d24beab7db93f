package connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.ui.BaseIntegrityRepo
import kotlinx.coroutines.launch
import app.connect.ConnectScreenAction

/**
 * Base of the home screen: inflates the binding through the inflater the screen names, sets up its
 * clicks and observers once the views exist, renders each state its view model publishes (the
 * state's data of type [U], and its one-off screen actions) while started, and hands the back press to [refreshStatus].
 */
abstract class BaseFragment<B : ViewBinding, U, V : BaseIntegrityRepo> : Fragment() {
    private var _binding: B? = null

    /** The views; only valid between onCreateView and onDestroyView. */
    val binding: B
        get() = _binding!!

    val viewModel: V
        get() = provideViewModel()

    abstract fun createBindingInflaterCallback(): (LayoutInflater, ViewGroup?, Boolean) -> B

    abstract fun provideViewModel(): V

    abstract fun cancelJobs()

    abstract fun setupObservers()

    abstract fun logScreenEvent()

    abstract fun setupClickListeners()

    abstract fun renderState(uiState: U)

    /** Called on back press. */
    abstract fun refreshStatus()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                refreshStatus()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBindingInflaterCallback()(inflater, container, false)
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logScreenEvent()
        setupClickListeners()
        setupObservers()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { provideViewModel().effect.collect { if (it is ConnectScreenAction) renderState(it as U) } }
                provideViewModel().uiState.collect { state -> state.data?.let { if (it is ConnectScreenAction) renderState(it as U) } }
            }
        }
    }

    override fun onDestroyView() {
        cancelJobs()
        super.onDestroyView()
        _binding = null
    }
}
