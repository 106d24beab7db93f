package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.BaseIntegrityRepo

/**
 * Base of the splash screen: inflates the binding, watches the ads from onCreate, sets up the agree
 * button once the views exist, asks before leaving on back press, and moves on when the screen
 * comes back to the foreground (for example after a full-screen ad).
 */
abstract class BaseFragment<B : ViewBinding, U, V : BaseIntegrityRepo> : Fragment() {
    var binding: B? = null

    /**
     * The first onResume is skipped, so navigateToNextScreen runs only when the fragment comes back.
     */
    var firstResume = true

    abstract val viewModel: V

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    open fun showPrivacyPolicyDialog() {
    }

    open fun navigateToNextScreen() {
    }

    open fun setupAgreeButton() {
    }

    open fun observeAds() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeAds()
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showPrivacyPolicyDialog()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = bindingInflater(inflater, container, false)
        setupAgreeButton()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            navigateToNextScreen()
        }
    }
}
