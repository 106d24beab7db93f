package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.BaseIntegrityRepo

/**
 * Base of the settings screen: inflates the binding, then sets up the views, the listeners and the
 * state observers once the view exists.
 */
abstract class SettingsBaseFragment<B : ViewBinding, U, V : BaseIntegrityRepo> : Fragment() {
    private var _binding: B? = null

    /** Throws NullPointerException if read before onCreateView or after onDestroyView. */
    val binding: B get() = _binding!!

    abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

    abstract fun getViewModel(): BaseIntegrityRepo

    open fun setupViews() {
    }

    open fun setupListeners() {
    }

    open fun observeState() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = getInflater()(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        observeState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
