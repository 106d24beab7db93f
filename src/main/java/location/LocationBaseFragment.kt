package location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.injection.AppViewModelFactory
import app.ui.BaseIntegrityRepo
import kotlinx.coroutines.launch

/**
 * Base of the location screen: inflates the binding, sets up the toolbar, data and views once the
 * view exists, and hands each state with data from the view model's uiState to renderState while
 * the screen is started. View models come from the program's factory.
 */
abstract class LocationBaseFragment<B : ViewBinding, U, V : BaseIntegrityRepo> : Fragment() {
    private var _binding: B? = null
    val binding: B get() = _binding!!

    abstract val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> B

    abstract fun getViewModel(): V

    open fun setupToolbar() {
    }

    open fun initData() {
    }

    open fun initUi() {
    }

    abstract fun renderState(uiState: U)

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        AppViewModelFactory.create(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingFactory(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initData()
        initUi()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                getViewModel().uiState.collect { state ->
                    @Suppress("UNCHECKED_CAST")
                    state.data?.let { renderState(it as U) }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
