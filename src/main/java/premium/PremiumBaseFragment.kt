package premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.BaseIntegrityRepo

/**
 * Base of the premium screen: inflates the binding, reads the arguments (initData), sets up the views
 * (initUi), starts watching the view model (observeViewModel), and sends back presses to handleBackPress.
 */
abstract class PremiumBaseFragment<B : ViewBinding, U, V : BaseIntegrityRepo> : Fragment() {
    private var _binding: B? = null

    /** The screen's views, between onCreateView and onDestroyView. */
    val binding: B get() = _binding!!

    abstract val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> B

    abstract fun getViewModel(): V

    open fun initData() {
    }

    open fun initUi() {
    }

    open fun observeViewModel() {
    }

    /** Back: leaves the screen for the one before it. */
    open fun handleBackPress() {
        com.facebook.appevents.i.C(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingFactory(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
        initData()
        initUi()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
