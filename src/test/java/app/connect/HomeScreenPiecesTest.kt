/*
 * Hosts a minimal subclass of connect.BaseFragment in a Robolectric FragmentActivity and checks
 * the home screen's first state, its click wiring and its back handling. HomeProbe supplies the
 * binding inflater and an activity-scoped ConnectViewModel, and wires only the connect animation's
 * click. Its other hooks are left empty, and refreshStatus counts its calls so the test can see
 * that a back press reached it. The test commits the fragment synchronously and drains the main
 * looper. It then asserts on the binding before clicking and reading the view model's status flow.
 */
package app.connect

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.injection.AppViewModelFactory
import app.ui.binding.ConnectBinding
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home screen's built pieces: connect.BaseFragment shows fragment_connect through
 * ConnectBindingInflater in a host activity with the disconnected status, and a tap on the connect
 * animation moves the view model's status to NewConnection. (ConnectFragment itself still waits.)
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenPiecesTest {

    /** The smallest home screen on the base: connect tap toggles, as ConnectFragment's OnConnectClick does. */
    class HomeProbe : connect.BaseFragment<ConnectBinding, Any, ConnectViewModel>() {
        /**
         * Lazy because requireActivity and requireContext only work once the fragment is attached.
         * Scoping to the activity means any other fragment in the same activity would get this
         * same instance.
         */
        val connectViewModel by lazy {
            ViewModelProvider(requireActivity(), AppViewModelFactory.create(requireContext()))[ConnectViewModel::class.java]
        }
        var backPresses = 0
        override fun createBindingInflaterCallback(): (LayoutInflater, ViewGroup?, Boolean) -> ConnectBinding =
            ConnectBindingInflater.inflater
        override fun provideViewModel() = connectViewModel
        override fun cancelJobs() {}
        override fun setupObservers() {}
        override fun logScreenEvent() {}
        override fun setupClickListeners() {
            // viewModel is whatever provideViewModel returned, so the tap reaches the same
            // ConnectViewModel that the test later reads.
            binding.connectAnim.setOnClickListener { viewModel.toggleConnection() }
        }
        override fun renderState(uiState: Any) {}
        override fun refreshStatus() {
            backPresses++
        }
    }

    @Test
    fun homeShowsDisconnectedAndConnectTapStartsNewConnection() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = HomeProbe()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow runs the transaction itself, but work posted to the paused main looper during
        // view creation runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        val binding = fragment.binding
        assertEquals(activity.getString(R.string.disconnected), binding.statusText.text.toString())
        // The binding's mainToolbar and toolbar must be one and the same view object, not two
        // equal-looking views.
        assertSame(binding.mainToolbar, binding.toolbar)
        assertEquals(R.id.tvConnectionStatus, binding.statusText.id)

        binding.connectAnim.performClick()
        // Waits on the flow until it leaves UNKNOWN instead of reading its current value, since
        // the toggle may update it later. The five-second timeout turns a stuck flow into a
        // failure instead of a hang.
        val status = runBlocking { withTimeout(5_000) { fragment.viewModel.status.first { it != ConnectionStatus.UNKNOWN } } }
        assertSame(ConnectionStatus.NewConnection, status)

        activity.onBackPressedDispatcher.onBackPressed()
        // Exactly one: the dispatcher's back press must reach refreshStatus once, and nothing
        // during setup may have called it.
        assertEquals(1, fragment.backPresses)
    }
}
