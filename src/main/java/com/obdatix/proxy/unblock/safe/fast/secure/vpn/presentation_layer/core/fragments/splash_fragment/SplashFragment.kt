/*
 * Runs the splash screen. On view creation it logs an analytics event, adds the app's own package
 * to the stored "disabled_app" set, marks the splash as visible in AdConfig and starts ad setup on
 * an IO coroutine. setupPrivacyPolicy then either hands off to a retry dialog, shows the legal
 * links with an agree button, or, once the policy flag is stored, switches to the loading state
 * and calls loadConsentAndAds. That method checks purchases and sends premium users straight to
 * navigation. For everyone else it starts the connection tasks and gathers User Messaging Platform
 * consent before ads are requested. State is shared through AppPreferences flags and the static
 * AdConfig and ConsentManager fields, and onDestroy resets some of them.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment

import app.report.ui.ResultAction as ConsentResultHandler
import app.report.ui.ClickAction as DialogConfirmAction
import app.analytics.AnalyticsLogger
import Z4.BillingViewModel
import app.tasks.ConfigLambda
import clicks.setClickAction
import clicks.setSafeClickListener
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import app.config.AdConfig
import connection.ConnectLoadTask
import connection.ConnectRefreshTask
import app.connect.ConnectViewModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import connection.ConsentFailureListener
import app.connect.SwitchCallback as ConsentSuccessListener
import consent.ConsentManager
import consent.MobileAdsInitTask
import app.ui.binding.SimpleLayoutBinding as DialogPrivacyPolicyBinding
import app.ui.binding.SplashBinding
import dialogs.DismissDialogAction
import app.settings.FunctionObserverAdapter
import app.runnable.AppPreferences
import app.splash.AdShowAction
import app.splash.AdsInitCoroutine
import ui.BaseFragment
import app.splash.IntegrityStateHolder
import app.splash.LegalLinkSpan
import app.splash.SplashBindingInflater
import app.splash.SplashNavigationAction as SplashCallback
import app.splash.SplashLoadingAction
import app.splash.SplashNavigationAction
import utils.isDeviceCompromised
import utils.makeGone
import utils.makeVisible
import utils.runSafely
import app.utils.ViewFinder
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.ump.UserMessagingPlatform
import com.google.android.material.button.MaterialButton
import com.google.android.ump.ConsentRequestParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Uses SplashBinding for its views and IntegrityStateHolder as its view model; the middle type
 * argument is left as Any.
 */
class SplashFragment :
    BaseFragment<SplashBinding, Any, IntegrityStateHolder>() {


    /**
     * It is never assigned in this class. navigateToNextScreen requires it to be non-null before
     * moving a non-premium user on, and cancelTimer stops it on pause and destroy.
     */
    var countDownTimer: CountDownTimer? = null // Declare the CountDownTimer
    /**
     * The owner is the activity, so this instance outlives the fragment and is shared with
     * anything else in that activity that asks for it the same way.
     */
    override val viewModel: IntegrityStateHolder by viewModels(
        ownerProducer = { requireActivity() }
    )


    /**
     * Both view models are activity-scoped, so purchase and connection state is shared with the
     * hosting activity.
     */
    private val adViewModel: BillingViewModel by activityViewModels()
    private val consentViewModel: ConnectViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SplashBinding
        get() = SplashBindingInflater


    fun setupPrivacyPolicy(activity: FragmentActivity) {
        // Only when all three checks are false does control pass to showRetryDialog. Otherwise the policy
        // and consent flow is handled here.
        if (!isDeviceCompromised(activity) && !com.google.android.play.core.appupdate.b_2.p() &&
            !com.google.android.play.core.appupdate.b_2.o()
        ) {
            com.bumptech.glide.CommonHelpers.showRetryDialog(activity, AdShowAction(this, activity), SplashCallback(this, 4))
        } else {
            // The loading flag is cleared before choosing between the policy prompt and the
            // consent flow.
            consentViewModel.setLoading(false)
            // The `!!` makes AppPreferences.prefs a precondition: if it is null here, this line
            // throws a NullPointerException.
            val isPrivacyPolicyShown =
                AppPreferences.prefs?.getBoolean("is_privacy_policy_shown", false)!!
            if (isPrivacyPolicyShown) {
                showLoadingState()
                loadConsentAndAds()
            } else {


                with(binding!!) {
                    val termsOfService = getString(R.string.terms_of_service)
                    val privacyPolicyTitle = getString(R.string.privacy_policy_title)
                    // fromHtml strips the markup, so the link positions below are searched in the
                    // rendered text rather than in the raw resource.
                    val spannedText =
                        Html.fromHtml(getString(R.string.legal_links, termsOfService, privacyPolicyTitle))
                    val spannableString = SpannableString(spannedText)
                    // The two spans get different second arguments: the first covers the terms
                    // text and the second covers the privacy title.
                    val clickableSpan1 = LegalLinkSpan(this@SplashFragment, 1)
                    val clickableSpan2 = LegalLinkSpan(this@SplashFragment, 0)
                    // Example: rendered "Accept Terms and Privacy" with termsOfService "Terms"
                    // gives start 7 and end 12. If a title is absent, indexOf returns -1 and
                    // setSpan rejects the negative start with an exception.
                    val startIndex1 =
                        spannedText.indexOf(termsOfService)
                    val endIndex1 = startIndex1 + termsOfService.length
                    // The second link is searched after the first one
                    val startIndex2 =
                        spannedText.indexOf(privacyPolicyTitle, endIndex1)
                    val endIndex2 = startIndex2 + privacyPolicyTitle.length
                    spannableString.setSpan(
                        clickableSpan1,
                        startIndex1,
                        endIndex1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        clickableSpan2,
                        startIndex2,
                        endIndex2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    this.privacyPolicyText.text = spannableString
                    // LinkMovementMethod routes taps on the text to its spans. Without it, the
                    // links would not respond.
                    this.privacyPolicyText.movementMethod =
                        LinkMovementMethod.getInstance()
                    // Shows the consent prompt and hides the progress views. The agree button
                    // wired in setupAgreeButton continues from here.
                    this.privacyPolicyText.makeVisible()
                    this.agreeButton.makeVisible()
                    this.disclaimer.makeVisible()
                    this.progressBar.makeGone()
                    this.loadingText.makeGone()
                }
            }
        }
    }


    fun loadConsentAndAds() {
        // The premium flag is read from preferences right after this call, so it is whatever value
        // is stored at that moment.
        adViewModel.checkPurchases()
        val isPremiumUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
        if (!isPremiumUser) {
            (activity as? VPNActivity)?.connection?.value?.refreshStatus()
            // If the fragment is detached, the method returns here, after the status refresh but
            // before any consent work.
            val activity = this.activity ?: return
            // Both tasks run in the view model's scope on IO. They outlive this fragment, run
            // concurrently and have no set order between them.
            consentViewModel.viewModelScope.launch(Dispatchers.IO, block = ConnectLoadTask(consentViewModel))
            consentViewModel.viewModelScope.launch(Dispatchers.IO, block = ConnectRefreshTask(consentViewModel))
            val isConsentShown = AppPreferences.prefs?.getBoolean("is_consent_shown", false)!!
            if (!isConsentShown) {
                // Gather the user's consent once before requesting ads
                val requestAds = ConfigLambda(19)
                // Set before the request, so the synchronous results below reach this splash too.
                AdConfig.onConsentResult = ConsentResultHandler(2, this, activity)
                // This static guard is process-wide. A second call skips the whole consent
                // request, even though onConsentResult was just replaced above.
                if (!ConsentManager.isConsentRequested) {
                    ConsentManager.isConsentRequested = true
                    if (!isDeviceCompromised(activity)) {
                        // When isDeviceCompromised returns false, both callbacks get false at once
                        // and UMP is never queried.
                        requestAds.invoke(false)
                        AdConfig.onConsentResult.invoke(false)
                    } else {
                        // Default parameters, with no debug geography or age tag set.
                        val params = ConsentRequestParameters.Builder().build()
                        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
                        ConsentManager.consentInformation = consentInformation
                        // If cached consent already allows ads, Mobile Ads is started on a fresh
                        // IO scope that is not tied to any lifecycle, and both callbacks get true
                        // at once.
                        if (consentInformation != null && consentInformation.canRequestAds()) {
                            val applicationContext = activity.applicationContext
                            CoroutineScope(Dispatchers.IO).launch(block = MobileAdsInitTask(applicationContext))
                            requestAds.invoke(true)
                            AdConfig.onConsentResult.invoke(true)
                        } else {
                            // Otherwise the consent info is refreshed asynchronously. The success
                            // and failure listeners both receive requestAds, so ads are requested
                            // on either outcome path.
                            ConsentManager.consentInformation?.requestConsentInfoUpdate(
                                activity,
                                params,
                                ConsentSuccessListener(21, activity, requestAds),
                                ConsentFailureListener(requestAds, 28)
                            )
                        }
                    }
                }
            } else {
                // Consent was already shown, so ad setup runs on the activity's lifecycleScope and
                // is cancelled when the activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO, block = AdsInitCoroutine(this, 0))
            }
        } else {
            val isPremiumUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
            runSafely(this, SplashNavigationAction(this, 1))
        }
    }


    override fun showPrivacyPolicyDialog() {
        // The dialog is shown only while the privacy policy has not been accepted
        val isShown = AppPreferences.prefs?.getBoolean("is_privacy_policy_shown", false)!!
        if (isShown) return

        val context: Context = requireActivity()
        val dismiss = SplashCallback(this, 0)
        val dialog = Dialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy_policy, null, false)
        // missingId always names the view about to be looked up. For example, if btnCancel is
        // found but exitButton is not, the exception reports exitButton.
        var missingId = R.id.btnCancel
        val cancelButton = ViewFinder.findChildViewById<MaterialButton>(view, R.id.btnCancel)
        if (cancelButton != null) {
            missingId = R.id.exitButton
            val exitButton = ViewFinder.findChildViewById<MaterialButton>(view, R.id.exitButton)
            if (exitButton != null) {
                missingId = R.id.exitText
                if (ViewFinder.findChildViewById<TextView>(view, R.id.exitText) != null) {
                    // This cast requires the layout root to be a ConstraintLayout; any other root
                    // throws a ClassCastException.
                    val layout = view as ConstraintLayout
                    DialogPrivacyPolicyBinding(layout, cancelButton, exitButton, 1)

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(layout)
                    // Back presses and outside taps cannot close the dialog, so only its two
                    // buttons do.
                    dialog.setCancelable(false)

                    // The dialog takes 80% of the screen width; for example, a 1080 px wide
                    // display gives 864 px.
                    val dialogWidth = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
                    // The window background is made transparent so that only the layout's own
                    // background shows.
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)

                    dialog.show()

                    // The exit button passes the dialog and the dismiss callback to the confirm
                    // action. The cancel button only closes the dialog.
                    exitButton.setSafeClickListener(DialogConfirmAction(16, dismiss, dialog))

                    cancelButton.setClickAction(DismissDialogAction(dialog, 0))
                    return
                }
            }
        }
        // This point is reached only when one of the three lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun navigateToNextScreen() {
        // Navigate only if the user is premium or the privacy policy has been shown
        val isPremiumUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
        if (isPremiumUser) {
            runSafely(this, SplashNavigationAction(this, 1))
        } else {
            val isPrivacyPolicyShown =
                AppPreferences.prefs?.getBoolean("is_privacy_policy_shown", false)!!
            // For a non-premium user, all three conditions must hold. While an ad is showing, this
            // call does nothing, so another caller must retry later.
            if (isPrivacyPolicyShown && countDownTimer != null && !AdConfig.isAdShowing) {
                val isPremiumUser =
                    AppPreferences.prefs?.getBoolean("premium_user", false)!!
                runSafely(this, SplashNavigationAction(this, 1))
            }
        }

        val intent = requireActivity().intent
        if (intent != null && Intent.ACTION_MAIN == intent.action) {
            // The result of this check is not used
            intent.categories?.contains(Intent.CATEGORY_LAUNCHER)
        }
    }

    override fun setupAgreeButton() {
        // Requires the view binding to exist, so this must be called between view creation and
        // view destruction.
        binding!!.agreeButton.setSafeClickListener(SplashCallback(this, 5))
    }

    fun cancelTimer() {
        // Does nothing when no timer has been set.
        countDownTimer?.cancel()
    }

    fun applyGermanLocale() {
        // Check if it's necessary to apply the German locale
        if (AdConfig.isGermanLocaleApplied || ("de" != Resources.getSystem().configuration.locales[0].language && !AdConfig.isGerman)) {
            return
        }
        // The locale is stored before recreate so the new activity instance can read it.
        val editor = AppPreferences.prefs!!.edit()
        editor.putString("locale", "de")
        editor.apply()

        // Recreate the activity without a transition animation
        activity?.let { activity ->
            activity.recreate()
            activity.overridePendingTransition(0, 0)
            // If the fragment is detached, the preference is still written but this flag stays
            // false.
            AdConfig.isGermanLocaleApplied = true
        }
    }

    override fun observeAds() {
        try {
            // The observer is tied to the fragment's own lifecycle, not the view's. Any exception
            // from registering it is swallowed.
            adViewModel.status.observe(this, FunctionObserverAdapter(ConfigLambda(5)))
        } catch (ignore: Exception) {
        }
    }

    /**
     * Only the progress bar stays visible; loadingText is hidden as well.
     */
    fun showLoadingState() {
        with(binding!!) {
            privacyPolicyText.makeGone()
            agreeButton.makeGone()
            disclaimer.makeGone()
            progressBar.makeVisible()
            loadingText.makeGone()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
        // These static flags are reset so later checks elsewhere do not see a splash or an ad that
        // no longer exists.
        AdConfig.isAdShowing = false
        AdConfig.isSplashVisible = false
    }


    override fun onPause() {
        super.onPause()
        // The timer is only cancelled here and is not restarted on resume within this class.
        cancelTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // Analytics failures are caught so they cannot block the splash.
            AnalyticsLogger.myFirebaseAnalytics.logEvent("splash_screen", Bundle().apply {
                putString("splash_screen", "splash_screen")
            })
        } catch (e: Exception) {

        }
        // Add this app's own package to the stored set of disabled apps
        activity?.let { context ->
            val packageName = context.packageName
            // The `!!` throws if getDisabledApps returns null.
            val isDisabled = AppPreferences.getDisabledApps()?.contains(packageName)!!
            if (!isDisabled) {
                // The set is fetched again, modified, and then a copy is written back under
                // "disabled_app".
                val disabledApps = AppPreferences.getDisabledApps()
                disabledApps?.add(context.packageName)
                val appSet = disabledApps?.toMutableSet()!!
                val prefs = AppPreferences.prefs
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.putStringSet("disabled_app", appSet)
                    editor.apply()
                }
            }
        }
        // The privacy and consent flow starts only while the fragment is attached.
        activity?.let { setupPrivacyPolicy(it) }
        AdConfig.isSplashVisible = true
        AdConfig.isSplashStarted = true
        // The flags above are set first so this coroutine sees the splash as visible. It runs on a
        // standalone IO scope that is not cancelled with the fragment.
        CoroutineScope(Dispatchers.IO).launch(block = AdsInitCoroutine(this, 2))
    }


}
