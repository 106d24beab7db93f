/*
 * Builds and shows a non-cancelable disconnect dialog over the fragment's activity. OK is wired to
 * a ClickAction carrying SuccessAdsTask(15), and Cancel to a dismiss action. Non-premium users
 * whose stored count_down is at least 60000 also start an interstitial preload: through the Yandex
 * loader when isRussian is set, and through the Google Mobile Ads loader otherwise. Premium users
 * see the OK button at once, while others see the timer animation with a listener on the binding.
 * Views are checked in order, and the first absent id is reported in the thrown exception.
 */
package app.connection.success

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.airbnb.lottie.LottieAnimationView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import ads.InterstitialAdState
import ads.DisconnectInterstitial as InterstitialLoadState
import ads.InterstitialLoadCallback
import app.runnable.AppPreferences
import app.report.ui.ClickAction
import app.ui.binding.RatingItemBinding
import dialogs.DismissDialogAction as DismissAction
import app.ui.sheets.TimerAnimationListener
import app.config.AdConfig
import clicks.ViewClickBinder
import utils.show as revealView

suspend fun disconnectDialogCoroutine(fragment: ConnectionSuccessFragment) {
    val scope = fragment.activity
    // With no attached activity, the function returns without building or showing anything.
    if (scope != null) {
        val onRate = SuccessAdsTask(fragment, 15)
        // Read once up front; this one value drives both the preload check and which control is
        // revealed.
        val booleanPrefValue = AppPreferences.prefs?.getBoolean("premium_user", false)!!
        val dialog = android.app.Dialog(scope)
        val view = android.view.LayoutInflater.from(scope).inflate(R.layout.dialog_disconnect, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btnCancel
        val cancelButton = view.findViewById<MaterialButton>(R.id.btnCancel)
        if (cancelButton != null) {
            missingId = R.id.btnOk
            val okButton = view.findViewById<MaterialButton>(R.id.btnOk)
            if (okButton != null) {
                missingId = R.id.tvDisconnectTitle
                if (view.findViewById<MaterialTextView>(R.id.tvDisconnectTitle) != null) {
                    missingId = R.id.timerAnim
                    val timer = view.findViewById<LottieAnimationView>(R.id.timerAnim)
                    if (timer != null) {
                        missingId = R.id.tvDisconnectMessage
                        if (view.findViewById<MaterialTextView>(R.id.tvDisconnectMessage) != null) {
                            // The cast assumes the root of dialog_disconnect is a
                            // ConstraintLayout.
                            val layout = view as ConstraintLayout
                            val binding = RatingItemBinding(layout, cancelButton, okButton, timer)
                            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
                            dialog.setContentView(layout)
                            // Back presses and outside taps do not close the dialog, so only the
                            // bound buttons act on it.
                            dialog.setCancelable(false)
                            // The transparent window background replaces the default dialog
                            // background, so only the layout's own drawing shows.
                            dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
                            // The width is 90% of the screen width, truncated to an int; for
                            // example, 1080 px gives 972 px.
                            val rlocalize = (scope.resources.displayMetrics.widthPixels * 0.90).toInt()
                            dialog.window?.setLayout(rlocalize, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                            dialog.show()
                            ViewClickBinder.bindClick(okButton, ClickAction(11, dialog, onRate))
                            ViewClickBinder.bindClick(cancelButton, DismissAction(dialog, 1))
                            // Non-premium users get the disconnect interstitial preloaded once the countdown has passed a minute
                            if (!booleanPrefValue) {
                                val longPrefValue = AppPreferences.prefs?.getLong("count_down", 0L)!!
                                // The preload runs only at or above 60000; for example, a
                                // count_down of 59999 skips it entirely.
                                if (longPrefValue >= 60000L) {
                                    val getBooleanPrefValue =
                                        AppPreferences.prefs?.getBoolean("isRussian", false) == true

                                    // The isRussian flag chooses the Yandex loader. Otherwise the
                                    // ad id comes from AdConfig.disconnectInterstitialAdId.
                                    if (getBooleanPrefValue) {
                                        val yandexAdId = scope.getString(R.string.yandex_interstitial_disconnect_dialog_id)
                                        // This path never skips for an in-flight load. It clears
                                        // the loading flag, replaces InterstitialAdState.loader
                                        // with a new loader and calls loadAd every time.
                                        if (InterstitialAdState.loading) {
                                            InterstitialAdState.loading = false
                                        }
                                        val newLoader =
                                            InterstitialAdLoader(scope).apply {
                                                setAdLoadListener(
                                                    ads.AdListenerFactory(12)
                                                )
                                            }
                                        InterstitialAdState.loader = newLoader
                                        val adRequest = AdRequestConfiguration.Builder(yandexAdId).build()
                                        InterstitialAdState.loader?.loadAd(adRequest)
                                    } else {
                                        AdConfig
                                            .disconnectInterstitialAdId
                                            ?.takeIf { it.isNotEmpty() }
                                            ?.let { adId ->
                                                if (!InterstitialLoadState.loading && InterstitialLoadState.ad == null) {
                                                    InterstitialLoadState.loading = true
                                                    InterstitialAd.load(
                                                        scope,
                                                        adId,
                                                        AdRequest.Builder().build(),
                                                        InterstitialLoadCallback(0)
                                                    )
                                                }
                                            }
                                    }
                                }
                            }
                            // Exceptions from revealing a view or adding the listener are
                            // swallowed, so the dialog stays shown either way.
                            try {
                                if (booleanPrefValue) {
                                    okButton.revealView()
                                } else {
                                    timer.revealView()
                                    val timerAnimationListener = TimerAnimationListener(binding)
                                    timer.addAnimatorListener(timerAnimationListener)
                                }
                            } catch (_: Exception) {
                            }
                            // This is the normal exit; the throw below is reached only when a
                            // lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
