/*
 * Dispatches a one-argument result callback to one of five branches chosen by kind, casting
 * binding, slot and the result to the types each branch expects. ClickAction kind 0 registers kind
 * 0 as NativeAds.loadCallback. The other branches restart VPNActivity after a premium result,
 * finish consent on the splash screen, forward a chosen country from a sheet, and apply a chosen
 * language. A result of the wrong type throws ClassCastException, and any kind other than 0 to 3
 * is treated as a language result.
 */
package app.report.ui

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.config.AdConfig
import extensions.runSafely as runInFragment
import app.prefs.SharedPrefsHelper
import app.runnable.AppPreferences
import app.splash.SplashLoadingAction as SplashContinueAction
import app.splash.onConsentFinished
import app.dialogs.SheetDialog
import app.ui.sheets.CountrySelectionHandler
import app.vpn.VpnState
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LanguageModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Result callbacks of several screens, selected by [kind]. */
class ResultAction(
    val kind: Int,
    val binding: Any?,
    val slot: Any?,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // A true result posts ReportRunnable kind 1 to the view's message queue instead of
                // running it inline. A false result falls back to the fragment's loadNativeAd.
                if (result as Boolean)
                    (this.binding as View).post(
                        ReportRunnable(
                            this.slot as ConnectionReportFragment,
                            1
                        )
                    )
                else
                    (this.slot as ConnectionReportFragment).apply {
                        loadNativeAd()
                    }
            }

            1 -> {
                val purchased = result as Boolean
                val fragment = this.binding as PremiumFragment
                if (purchased) {
                    fragment.fromSplash
                    AppPreferences.sharedPreferences?.getString("locale", "en").equals("de", ignoreCase = true)
                    AdConfig.premiumCallback
                }
                // This runs whether or not purchased is true.
                val context = this.slot as Context
                // Any exception while stopping is swallowed, so the relaunch below still happens.
                try {
                    // Stop the running VPN before restarting the activity
                    if (OpenVPNService.J) {
                        VpnState.management.stop()
                        VpnState.process.destroy()
                    }
                } catch (e: Exception) {
                }
                try {
                    context.apply {
                        Intent(this, VPNActivity::class.java).apply {
                            // CLEAR_TASK together with NEW_TASK starts VPNActivity in a fresh
                            // task, and finishAffinity then closes the fragment's activity. Any
                            // failure is swallowed.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(this)
                            fragment.activity?.finishAffinity()
                        }
                    }
                } catch (e: Exception) {
                }
            }

            2 -> {
                result as Boolean
                // Consent is marked as shown before any other step.
                SharedPrefsHelper.putBoolean(
                    AppPreferences.sharedPreferences,
                    "is_consent_shown",
                    true
                )

                val fragment = binding as SplashFragment
                fragment.onConsentFinished()
                val activity = this.slot as FragmentActivity
                // The task is queued on the main dispatcher in the activity's lifecycleScope.
                // TaskRunnable kind 4 therefore runs after this call returns, and it is cancelled
                // if that lifecycle is destroyed first.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    TaskRunnable(4, fragment, activity).run()
                }
                // The !! throws if preferences are not set. The flag is passed to
                // SplashContinueAction.
                val isPremium = AppPreferences.sharedPreferences?.getBoolean(
                    "premium_user",
                    false
                )!!
                // Navigation continues without waiting for the ad preload to finish.
                fragment.runInFragment(SplashContinueAction(fragment, isPremium))
            }

            3 -> {
                // The handler receives the model before the sheet is dismissed.
                val model = result as CountryModel
                (binding as CountrySelectionHandler).invoke(model)
                (slot as SheetDialog).dismiss()
            }

            else -> {
                val code = (result as LanguageModel).code
                val editor = AppPreferences.sharedPreferences!!.edit()
                // apply updates the in-memory preferences at once, so the recreated activity reads
                // the new locale code even before the disk write finishes.
                editor.putString("locale", code)
                editor.apply()
                (binding as SheetDialog).dismiss()
                (this.slot as FragmentActivity).recreate()
            }
        }
    }
}
