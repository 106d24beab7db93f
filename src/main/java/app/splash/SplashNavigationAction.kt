/*
 * Performs the splash screen's exit and routing steps, selected by kind. Kinds 0 and 4 call
 * finishAffinity. Kind 3 sets is_new_first_user and then runs kind 1, kind 5 stores the
 * privacy-policy acceptance and starts consent and ad loading, and kind 2 shows a loaded
 * interstitial before a DismissListener continues. Kind 1 and the default kind pass i.z a
 * destination chosen from stored preferences and ad state.
 */
package app.splash

import android.os.Bundle
import app.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import app.utils.ViewUtils
import app.runnable.AppPreferences
import app.prefs.SharedPrefsHelper
import ads.AdLoaderState
import app.analytics.AnalyticsLogger
import ads.InterstitialAdState
import ads.NativeState
import com.bumptech.glide.g_2
import com.facebook.appevents.i

class SplashNavigationAction(
    private val fragment: SplashFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // requireActivity throws when the fragment is detached, whereas kind 4 skips the call
            // in that case.
            0 -> fragment.requireActivity().finishAffinity()
            1 -> run {
                System.currentTimeMillis()
                AppPreferences.prefs?.getLong("PREMIUM_SHOWN_TIME", 0L)!!
                // The premium screen is offered only when showPremium is set, an activity and
                // network exist and FIRST_TIME_NEW_STRATEGY is true; showPremium is then cleared,
                // so later calls skip this branch unless it is set again.
                if (AnalyticsLogger.showPremium) {
                    val activity = fragment.activity
                    if (activity != null && ViewUtils.isNetworkAvailable(activity)) {
                        val firstTime = AppPreferences.prefs?.getBoolean("FIRST_TIME_NEW_STRATEGY", true)!!
                        if (firstTime) {
                            val now = System.currentTimeMillis()
                            val editor = AppPreferences.prefs!!.edit()
                            editor.putLong("PREMIUM_SHOWN_TIME", now)
                            editor.apply()
                            AnalyticsLogger.showPremium = false
                            val bundle = Bundle()
                            bundle.putBoolean("FROM_SPLASH", true)
                            i.z(fragment, R.id.splash, R.id.toPremium, bundle)
                            // return keeps the routing below from issuing a second navigation.
                            return
                        }
                    }
                }
                val languageShown = AppPreferences.prefs?.getBoolean("language_activity_shown", false)!!
                // Onboarding requires that the language screen has not been shown and that a
                // native ad is loaded in either holder, and a de locale goes to main instead.
                // Example: language unseen and no native ad leads to main.
                if (!languageShown && (AdLoaderState.nativeAd != null || NativeState.nativeAd != null)) {
                    if (AppPreferences.prefs?.getString("locale", "en") != "de") {
                        i.z(fragment, R.id.splash, R.id.toOnboarding, null)
                    } else {
                        i.z(fragment, R.id.splash, R.id.toMainActivity, null)
                    }
                } else {
                    i.z(fragment, R.id.splash, R.id.toMainActivity, null)
                }
            }
            2 -> run {
                val activity = fragment.activity
                if (activity != null) {
                    val onDismissed = DismissListener(fragment, 1)
                    val ad = InterstitialAdState.interstitialAd
                    if (ad != null) {
                        ad.setAdEventListener(g_2(onDismissed))
                        ad.show(activity)
                    } else {
                        // With no loaded ad, the listener runs at once with false, so the flow
                        // continues without showing anything.
                        onDismissed.invoke(false)
                    }
                }
            }
            3 -> {
                // The flag is written before routing; SplashCountdownTimer kind 0 reads it on each
                // tick to decide which ad to wait for.
                SharedPrefsHelper.putBoolean(AppPreferences.prefs, "is_new_first_user", true)
                ViewUtils.runSafely(fragment, SplashNavigationAction(fragment, 1))
            }
            4 -> run {
                val activity = fragment.activity
                if (activity != null) activity.finishAffinity()
            }
            5 -> run {
                SharedPrefsHelper.putBoolean(AppPreferences.prefs, "is_privacy_policy_shown", true)
                fragment.showLoadingState()
                fragment.applyGermanLocale()
                fragment.loadConsentAndAds()
            }
            else -> {
                // Unlike kind 1, this path ignores native-ad state and the premium offer. Example:
                // language shown leads to main, and language unseen with locale en leads to
                // onboarding.
                val languageShown = AppPreferences.prefs?.getBoolean("language_activity_shown", false)!!
                if (languageShown) {
                    i.z(fragment, R.id.splash, R.id.toMainActivity, null)
                } else {
                    if (AppPreferences.prefs?.getString("locale", "en") != "de") {
                        i.z(fragment, R.id.splash, R.id.toOnboarding, null)
                    } else {
                        i.z(fragment, R.id.splash, R.id.toMainActivity, null)
                    }
                }
            }
        }
    }
}
