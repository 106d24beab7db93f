/*
 * Drawer panel screen that logs a screen event when created, shows a version label ending in an
 * icon, and routes taps on its rows either to navigation actions or to FeedbackViewModel calls.
 * The getContext, onAttach and onGetLayoutInflater overrides all swap the host context for a
 * wrapper from FragmentComponentManager, so the component and every inflated view see that wrapped
 * context. The component manager itself is created lazily under a lock. The binding is inflated
 * once, on first use, and the same root view is handed back each time a view is requested.
 */
package com.valtavo.gravity.ui.main.main_

import common.AppGlobals as AnalyticsHolder
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import helpers.BundleUtils as Bundles
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import com.valtavo.gravity.R
import com.valtavo.gravity.viewmodels.FeedbackViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import databinding.FragmentDrawerBinding
import fragments.FragmentDrawerGeneratedInjector
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dagger.hilt.android.internal.managers.FragmentComponentManager
import utils.AppUtils
import utils.ViewCallbacks

class FragmentDrawer : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Wrapper around the host context, built once by _initContext and reused by getContext;
     * onAttach(Activity) checks that it still belongs to the newly attached activity.
     */
    private var componentContext: ContextWrapper? = null
    /**
     * When true, getContext keeps returning the old wrapper even after the base context has become
     * null; when false, it returns null in that case.
     */
    private var contextReady = false
    /**
     * Shared by both onAttach overloads so the component step runs only once per instance, even if
     * both overloads fire.
     */
    private var injected = false

    /**
     * Scoped to the host activity, so this screen shares one FeedbackViewModel instance with the
     * activity's other fragments.
     */
    private val feedbackViewModel: FeedbackViewModel by activityViewModels()

    /**
     * Inflated on first access from onCreateView; because it is lazy, later view recreations get
     * the same binding and root view back.
     */
    private val binding: FragmentDrawerBinding by lazy { FragmentDrawerBinding.inflate(layoutInflater) }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * Runs only while componentContext is null, so the wrapper and the flag are captured from the
     * first context seen after attach and are never refreshed.
     */
    private fun _initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only before attach, or after detach when the flag is false; otherwise it makes
     * sure the wrapper exists and returns it instead of the raw host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextReady) return null
        _initContext()
        return componentContext
    }

    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager that another thread
     * has fully published.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()

    /**
     * Double-checked locking: the first check skips the lock once the manager exists, and the
     * second check stops two threads that raced past the first one from each creating a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val cc = componentContext
        // Throws IllegalStateException when an existing wrapper points at a different activity,
        // i.e. the same instance was attached to a second activity.
        Preconditions.checkState(
            cc == null || FragmentComponentManager.findActivity(cc) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        _initContext()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentDrawerGeneratedInjector)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _initContext()
        if (!injected) {
            injected = true
            (generatedComponent() as FragmentDrawerGeneratedInjector)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseBundleAnalytics = Bundles.of("drawer_screen", "drawer_screen")
        // Logged from onCreate, so the event fires again whenever the fragment is recreated, not
        // only on first open.
        AnalyticsHolder.firebaseAnalytics.logEvent("drawer_screen", firebaseBundleAnalytics)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The container and inflater arguments go unused; the view comes from the lazily inflated
        // binding.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Invokes the shared callback only if one has been registered; a null callback is skipped.
        ViewCallbacks.onViewDestroyed?.invoke()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater over the component wrapper so that views inflated through it receive
        // the wrapped context rather than the raw one.
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {

            val inputText = getString(R.string.version_)
            // Gives -1 when the string has no underscore; setSpan then throws, and the catch below
            // shows the plain text instead.
            val imageTagIndex = inputText.indexOf("_")

            // Replaces the text from the "_" marker onwards with an icon; falls back to plain text
            try {
                val spannableString = SpannableString(inputText)

                val drawableStart: Drawable = ContextCompat.getDrawable(
                    requireContext(), R.drawable.i_green
                )!!

                // Shifts the icon right by half its width while keeping its full width; for a
                // 24-pixel-wide drawable the bounds run from 12 to 36.
                drawableStart.setBounds(
                    drawableStart.intrinsicWidth / 2,
                    0,
                    drawableStart.intrinsicWidth + drawableStart.intrinsicWidth / 2,
                    drawableStart.intrinsicHeight
                )

                val imageSpanStart = ImageSpan(
                    drawableStart, ImageSpan.ALIGN_BOTTOM
                )

                // Covers everything from the marker to the end; for a 12-character string with the
                // marker at index 11, only that last character is replaced by the icon.
                spannableString.setSpan(
                    imageSpanStart, imageTagIndex, inputText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                versionText.text = spannableString
            } catch (ex: Exception) {
                versionText.text = inputText
            }

            AppUtils.onClick(holll1) {
                findNavController().navigate(FragmentDrawerDirections.actionFaq(false))
            }

            AppUtils.onClick(holll3) { feedbackViewModel.openEmailApp() }

            AppUtils.onClick(holll2) {
                // Runs in the fragment's lifecycleScope, so the coroutine is cancelled if the
                // fragment is destroyed during the delay, and the drawer then stays open.
                lifecycleScope.launch {
                    findNavController().navigate(FragmentDrawerDirections.actionDrawerMain(false))
                    delay(300L)
                    // The safe calls make this a no-op when the fragment is detached or the
                    // activity has no DrawerLayout with this id.
                    activity?.findViewById<DrawerLayout>(R.id.drawer)?.close()
                }
            }

            AppUtils.onClick(priv1) { feedbackViewModel.openPrivacyPolicy() }

            AppUtils.onClick(idfa1) { feedbackViewModel.openIDFA() }

            AppUtils.onClick(magic) { feedbackViewModel.openMagicAI() }

            AppUtils.onClick(sship) { feedbackViewModel.openSpeedShip() }

        }

    }

}
