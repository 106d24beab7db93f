/*
 * Runs the app's entry screen: on a first launch (SHOW_PRIVACY not stored as false) it shows an
 * onboarding pager with clickable terms and privacy links, and otherwise it plays an animated
 * splash and waits to leave. The fragment does its own Hilt-style setup: onAttach builds a wrapped
 * context, creates the component once, and pulls billingHelper from it before any view callback
 * runs. Leaving the splash is gated on three flags: initialized (set by any combinedSource
 * emission), isStarted (onStart to onStop) and isPrepared (set by startSplashFlow). Only when all
 * three are true does showAppOpenAd or checkAndNavigate run an ad, if any, and move to the
 * language, main or premium graph.
 */
package com.valtavo.gravity.ui.splash

import ads.InterstitialAdManager
import ads.NativeAdManager as NativeAdLoader

import adapters.OnboardingAdapter

import common.AppGlobals as Analytics

import state.AppState
import common.FragmentComponentImpl
import utils.AppUtils as Utils

import databinding.FragmentSplashBinding

import prefs.AppPreferences

import splash.FragmentSplash_GeneratedInjector
import splash.TitleAnimationRunnable

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.gravity.R
import com.valtavo.gravity.utils.GravityApplication
import com.valtavo.gravity.viewmodels.BillingHelper
import com.valtavo.gravity.viewmodels.ServersViewModel

import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

import de.blinkt.openvpn.core.OpenVPNService

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

class FragmentSplash : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Inflated on first access through layoutInflater, which goes through onGetLayoutInflater
     * below; the lazy is never reset, so every onCreateView returns this same root.
     */
    private val bindingHolder = lazy { FragmentSplashBinding.inflate(layoutInflater) }
    private val binding get() = bindingHolder.value!!

    /**
     * Built once by initComponentContext; contextFixDisabled is read at the same moment and
     * decides what getContext returns after detach.
     */
    private var contextWrapper: ContextWrapper? = null
    private var contextFixDisabled = false
    /**
     * Stops the second fetch when both onAttach overloads run for one attach, since AndroidX's
     * onAttach(Context) also calls onAttach(Activity) when a host activity exists.
     */
    private var injected = false
    @Volatile private var componentManager: FragmentComponentManager? = null
    private val lock = Any()

    /**
     * Only the first call does anything, so the wrapper keeps the base context from the first
     * attach.
     */
    private fun initComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * With no base context, null is returned unless the fix flag is disabled, in which case the
     * wrapper built earlier is still handed out.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextFixDisabled) null else {
            initComponentContext()
            contextWrapper
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // Throws IllegalStateException if a wrapper already exists around a different activity, so
        // one instance cannot be reattached to a new host.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initComponentContext()
        if (!injected) {
            injected = true
            // Field injection resolved directly from the fragment component
            val fragmentComponent = generatedComponent() as FragmentSplash_GeneratedInjector as FragmentComponentImpl

            // billingHelper has to be set here, before onViewCreated and onResume read it; those
            // reads sit in try blocks that swallow any exception, including an unset lateinit.
            val singletonCImpl = fragmentComponent.singletonCImpl.billingHelperProvider
            billingHelper = singletonCImpl.get() as BillingHelper

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            val fragmentComponent = generatedComponent() as FragmentSplash_GeneratedInjector as FragmentComponentImpl
            val singletonCImpl = fragmentComponent.singletonCImpl.billingHelperProvider
            billingHelper = singletonCImpl.get() as BillingHelper
        }
    }

    /**
     * Lazily creates the FragmentComponentManager under lock the first time, then delegates every
     * call to it.
     */
    override fun generatedComponent(): Any {
        componentManager ?: synchronized(lock) {
            componentManager ?: FragmentComponentManager(this).also {
                componentManager = it
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Wraps the default factory with the one from DefaultViewModelFactories for view models that
     * use this fragment as owner.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * activityViewModels shares this instance with the host activity rather than scoping it to the
     * fragment.
     */
    private val serversViewModel: ServersViewModel by activityViewModels()
    /**
     * Cancelled in onDestroy so a pending five-second wait cannot fire after the fragment is gone.
     */
    private var splashTimer: CountDownTimer? = null
    private var isPrepared = false
    private var isStarted = false
    private var initialized = false
    private lateinit var billingHelper: BillingHelper
    /**
     * Cleared in onDestroyView so a timer finishing after the view is gone does nothing.
     */
    private var isViewVisible = true

    /**
     * The emitted value is ignored; every emission marks billing as ready and runs startSplashFlow
     * again.
     */
    private val billingListener = Observer<Any?> {
        initialized = true
        startSplashFlow()
    }

    /**
     * For Utils.isPremium() the exit waits on a 5000 ms countdown, so with all gates open the ad
     * or navigation starts about five seconds after this call; otherwise showAppOpenAd is tried at
     * once. Setting isPrepared before the countdown also opens that gate for the delayed
     * checkAndNavigate posted in onResume.
     */
    private fun startSplashFlow() {
        if (Utils.isPremium()) {
            isPrepared = true
            splashTimer = if(Utils.isPremium()) {
                object : CountDownTimer(5000, 1000) {
                    /**
                     * Only the finish matters; ticks every 1000 ms are ignored.
                     */
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        if (isViewVisible) {

                            // lifecycleScope is cancelled when the fragment is destroyed, so the
                            // launched block does not outlive it.
                            lifecycleScope.launch {
                                isPrepared = true
                                showAppOpenAd()
                            }
                        }
                    }
                }.apply { start() }
            } else  {
                object : CountDownTimer(7000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        if (isViewVisible) {

                            lifecycleScope.launch {
                                isPrepared = true
                                showAppOpenAd()
                            }
                        }
                    }
                }.apply { start() }
            }
        } else {
            // The first call launches the attempt and sets isPrepared; later emissions find it set
            // and call showAppOpenAd directly.
            if(!isPrepared) {
                try {
                    lifecycleScope.launch {
                        isPrepared = true
                        showAppOpenAd()
                    }
                } catch (e:Exception){
                    context?.let {
                        val errorMessage = getString(R.string.try_again_later)
                        Utils.showToast(it, errorMessage)
                    }
                }
            } else {
                showAppOpenAd()
            }
        }
    }
    /**
     * Returns early unless all three gates are open, then picks a destination and whether an ad
     * precedes it.
     */
    private fun showAppOpenAd() {
        if (!isPrepared || !isStarted || !initialized) return
        // Example: sessionCount 1 with IS_FIRST_SESSION_PREMIUM absent gives true for both values,
        // so a non-premium user takes the premium-screen branch; on session 2 isFirstUnlimitedAd
        // is false and the language or main branch runs.
        val isFirstAd = AppPreferences.sessionCount() == 1
        val isFirstUnlimitedAd = isFirstAd && (AppPreferences.sharedPreferences?.getBoolean("IS_FIRST_SESSION_PREMIUM",true) ?: true)
        if(Utils.isPremium() || !isFirstUnlimitedAd){
            // The language screen is chosen only when SHOW_LANGUAGE is not stored as false and
            // NativeAdLoader.nativeAd is non-null.
            if(AppPreferences.sharedPreferences?.getBoolean("SHOW_LANGUAGE", true) != false && NativeAdLoader.nativeAd != null) {
                // A null activityCallbacks or a null appOpenAd both yield null here, so navigation
                // happens at once; otherwise it runs in the showAd callback.
                if (((requireContext().applicationContext as GravityApplication).activityCallbacks?.appOpenAd ?: null) == null) {
                    navigateToLanguage()
                } else {
                    (requireContext().applicationContext as GravityApplication).activityCallbacks?.showAd({
                        navigateToLanguage()
                    })
                }
            } else {
                // When OpenVPNService.N or AppState.isInterstitialMode is true, an interstitial
                // from InterstitialAdManager comes first and navigation waits for its callback.
                if(OpenVPNService.N || AppState.isInterstitialMode){
                    InterstitialAdManager.show(requireActivity(), {
                        navigateToMain()
                    })
                } else {
                    if (((requireContext().applicationContext as GravityApplication).activityCallbacks?.appOpenAd ?: null) == null) {
                        navigateToMain()
                    } else {
                        (requireContext().applicationContext as GravityApplication).activityCallbacks?.showAd({
                            navigateToMain()
                        })
                    }
                }
            }
        } else {
            // Same interstitial-or-app-open-ad choice as above, ending on the premium graph.
            if(OpenVPNService.N || AppState.isInterstitialMode){
                InterstitialAdManager.show(requireActivity(), {
                    navigatePremium()
                })
            } else {
                if (((requireContext().applicationContext as GravityApplication).activityCallbacks?.appOpenAd ?: null) == null) {
                    navigatePremium()
                } else {
                    (requireContext().applicationContext as GravityApplication).activityCallbacks?.showAd({
                        navigatePremium()
                    })
                }
            }
        }
    }

    /**
     * Only returning users (SHOW_PRIVACY stored false) get here. LiveData quietly accepts the same
     * observer again with the same owner, so this overlaps with the observe in animateSplashTitles
     * without error, and after onPause it re-adds the observer, which then receives the latest
     * value.
     */
    override fun onResume() {
        super.onResume()
        if (AppPreferences.sharedPreferences?.getBoolean("SHOW_PRIVACY", true) == false) {
            try {
                billingHelper.combinedSource.observe(viewLifecycleOwner, billingListener)
            } catch (e: Exception) {
            }
            // The handler post is not tied to the lifecycle; the gates in checkAndNavigate keep it
            // from navigating while stopped.
            Handler(Looper.getMainLooper()).postDelayed({
                checkAndNavigate()
            }, 1000)

        }
    }

    /**
     * Removing the observer keeps emissions during pause from restarting the flow; onResume adds
     * it back.
     */
    override fun onPause() {
        super.onPause()
        if (AppPreferences.sharedPreferences?.getBoolean("SHOW_PRIVACY", true) == false) {
            try {
                billingHelper.combinedSource.removeObserver(billingListener)
            } catch (e: Exception) {

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the reset in onDestroy.
        AppState.isSplashCreated = true

    }
    /**
     * Cloning the inflater with the wrapped context gives inflated views the component context
     * instead of the plain activity.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Lazy so one callback object is kept; registered with viewLifecycleOwner, it is removed with
     * each view and re-added in onViewCreated.
     */
    private val backPressedCallback = lazy {
        // Back finishes the activity instead of popping the back stack.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback.value)
        // True when SHOW_PRIVACY is absent or true; only a stored false takes the splash branch.
        val isFirstLaunch = AppPreferences.sharedPreferences?.getBoolean("SHOW_PRIVACY", true) != false

        if (isFirstLaunch) {
            bundleOf(
                FirebaseAnalytics.Param.SCREEN_NAME to  "on_boarding_screen",
                FirebaseAnalytics.Param.SCREEN_CLASS to  "on_boarding_screen"
                ).let {
                 Analytics.firebaseAnalytics.logEvent("on_boarding_screen", it)
            }
            try {
                val termsOfServiceString =  getString(R.string.terms_of_service)
                val privacyPolicyString =  getString(R.string.privacy_policy)

                val fullText =
                    Html.fromHtml(
                        getString(
                            R.string.privacy_policy_text,
                            termsOfServiceString, privacyPolicyString
                        )
                    )
                val spannableString = SpannableString(fullText)

                // Spans are located in the rendered text. Example: terms found at 20 with length
                // 16 gives 20..36, and privacy is searched from 36 on. A missing string gives -1,
                // setSpan throws IndexOutOfBoundsException, and the catch below takes over.
                val termsOfServiceIndex = fullText.indexOf(termsOfServiceString)
                val termsOfServiceEndIndex = termsOfServiceIndex + termsOfServiceString.length

                val privacyPolicyIndex = fullText.indexOf(privacyPolicyString, startIndex = termsOfServiceEndIndex)
                val privacyPolicyEndIndex = privacyPolicyIndex + privacyPolicyString.length

                // The click goes through activityCallbacks.showAd and navigates in its callback;
                // with activityCallbacks null the safe call skips both.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        (requireContext().applicationContext as GravityApplication).activityCallbacks?.showAd({
                            findNavController().navigate(
                                R.id.action_fragment_splash_to_fragment_terms
                            )
                        })
                    }

                    // Overrides ClickableSpan's default underline so only the colour span marks
                    // the link.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.isFakeBoldText = false
                    }
                }, termsOfServiceIndex, termsOfServiceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        (requireContext().applicationContext as GravityApplication).activityCallbacks?.showAd({
                            findNavController().navigate(
                                R.id.action_fragment_splash_to_fragment_privacy
                            )
                        })
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                        ds.isFakeBoldText = false
                    }
                }, privacyPolicyIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                val primaryColor =  Color.parseColor("#57F4A8")
                spannableString.setSpan(
                    ForegroundColorSpan(primaryColor),
                    termsOfServiceIndex,
                    termsOfServiceEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val primaryColor2 = Color.parseColor("#57F4A8")
                spannableString.setSpan(
                    ForegroundColorSpan(primaryColor2),
                    privacyPolicyIndex,
                    privacyPolicyEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.tvPrivacy.text = spannableString
                // Without LinkMovementMethod the TextView would not dispatch taps to the
                // ClickableSpans.
                binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()

            } catch (e: Exception) {
                // Fallback: plain text, and a tap anywhere on it opens the privacy page directly
                // with no ad.
                val textView = binding.tvPrivacy
                textView.text =
                    getString(
                        R.string.privacy_policy_text
                    )
                Utils.onClick(textView, {
                    textView.findNavController().navigate(
                        R.id.action_fragment_splash_to_fragment_privacy
                    )
                })

            }

            Utils.show(binding.layoutOnboarding)

            val layoutManager = LinearLayoutManager(
                binding.rvOnboarding.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.rvOnboarding.apply {
                this.layoutManager = layoutManager
                adapter = OnboardingAdapter(requireContext())
            }
            binding.dotsIndicator.setDotCount(3)
            binding.rvOnboarding.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Keeps the dots in step with the first visible page while scrolling.
                    val position = layoutManager.findFirstVisibleItemPosition()
                    binding.dotsIndicator.setActiveDot(position)

                    // Example: with itemCount 3, reaching position 2 hides btnNext.
                    if (position == layoutManager.itemCount - 1) {
                        binding.btnNext.visibility = View.GONE
                        Utils.show(binding.layoutOnboarding)
                    }

                }
            })
            // attachToRecyclerView throws IllegalStateException if an OnFlingListener is already
            // set, which is why onDestroyView nulls it before a recreated view attaches again.
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(
                binding.rvOnboarding
            )
            // Scrolls one page on from the first visible one, e.g. 0 to 1; runCatching discards
            // any failure.
            Utils.onClick(binding.btnNext, {
                kotlin.runCatching {
                    binding.rvOnboarding.smoothScrollToPosition(
                        layoutManager.findFirstVisibleItemPosition() + 1
                    )
                }
            })

        } else {
            animateSplashTitles()
        }
    }

    /**
     * Logs the splash screen event, subscribes to billing so the exit flow can start, shows and
     * plays the three animations, then starts the title cycling.
     */
    private fun animateSplashTitles() {
        bundleOf(
            FirebaseAnalytics.Param.SCREEN_NAME to  "splash_screen",
            FirebaseAnalytics.Param.SCREEN_CLASS to  "splash_screen"
        ).let {
            Analytics.firebaseAnalytics.logEvent("splash_screen", it)
        }
        try {
            billingHelper.combinedSource.observe(viewLifecycleOwner, billingListener)
        } catch (_: Exception) {
        }
        Utils.show(binding.layoutSplash)
        Utils.show(binding.animationTwo)
        Utils.show(binding.animationThree)
        Utils.show(binding.animationOne)
        binding.animationTwo.playAnimation()
        binding.animationThree.playAnimation()
        binding.animationOne.playAnimation()

        val handler =  Handler(Looper.getMainLooper())

        val texts = listOf(
            getString(R.string.splash_title_one),
            getString(R.string.splash_title_two),
            getString(R.string.splash_title_three)
        )

        // A mutable box so the runnable can change the shared index across posts; it starts at -1.
        val index = Ref.IntRef()
        index.element = -1
        // Milliseconds for each fade, applied to both animators.
        val animationDuration = 700

        val fadeOut = ObjectAnimator.ofFloat(binding.tvTitle, "alpha", 1f, 0f).apply {

            duration = animationDuration.toLong()
        }

        val fadeIn = ObjectAnimator.ofFloat(binding.tvTitle, "alpha", 0f, 1f).apply {
            duration = animationDuration.toLong()
        }

        // The runnable is handed the index, titles, both animators, the handler and this fragment.
        val runnable = TitleAnimationRunnable(index, texts, fadeOut, handler, this, fadeIn)
        handler.post(runnable)

    }
    /**
     * Same three gates as showAppOpenAd, but it navigates without any ad and never chooses
     * premium.
     */
    private fun checkAndNavigate() {
        if (isPrepared && isStarted && initialized) {
            if (AppPreferences.sharedPreferences?.getBoolean("SHOW_LANGUAGE", true) != false) {
                navigateToLanguage()
            } else {
                navigateToMain()
            }
        }
    }

    /**
     * findNavControllerSafely may return null, in which case no navigation happens.
     */
    private fun navigateToLanguage() {
        Utils.findNavControllerSafely(
            this,
            R.id.fragment_splash_root
        )?.let {
            it.navigate(
                R.id.head_nav_graph_language,
                bundleOf("isFirst" to true),
            )
        }

    }

    /**
     * ActionOnlyNavDirections carries only the destination id, with no arguments.
     */
    private fun navigateToMain() {
        Utils.findNavControllerSafely(
            this,
            R.id.fragment_splash_root
        )?.navigate(
            ActionOnlyNavDirections(R.id.headMain_nav_graph_main),
        )
    }

    /**
     * Stores the current epoch millis under PREMIUM_TIME before opening the premium graph.
     */
    private fun navigatePremium() {
        val currentTimestamp = System.currentTimeMillis()
        AppPreferences.sharedPreferences?.edit()?.apply {
            putLong("PREMIUM_TIME", currentTimestamp)
            apply()
        }?.apply()
        val controller = Utils.findNavControllerSafely(
            this,
            R.id.fragment_splash_root
        )
        controller?.navigate(
            ActionOnlyNavDirections(R.id.head_nav_graph_premium),
        )
    }

    /**
     * Opens the isStarted gate, so exits can only happen between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The binding outlives the view (back from the terms or privacy page shows it again), and
        // onViewCreated gives the onboarding list a new layout manager, scroll listener and snap helper.
        binding.rvOnboarding.clearOnScrollListeners()
        binding.rvOnboarding.onFlingListener = null
        // Reset here and again in onDestroy.
        AppState.isSplashShown = false

        // Pending CountDownTimer callbacks check this and skip the ad step once the view is gone.
        isViewVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The hook is invoked only if AppState.onSplashDestroyed has been set.
        AppState.onSplashDestroyed?.invoke()
        splashTimer?.cancel()
        // Resets the shared showing flag so later screens do not see an interstitial as still
        // open.
        InterstitialAdManager.isShowing = false

        AppState.isSplashShown = false
        AppState.isSplashCreated = false
        isPrepared = false
    }

}
