/*
 * Drives both the splash countdown and a connection time-limit countdown, choosing its behaviour
 * by kind. Splash timers tick once a second for 12 s (kind 0) or 4 s (kind 1). Kind 0 checks ad
 * readiness on each tick, and once an ad is ready or has failed with 8 s or less left, it cancels
 * the timer and posts the next step to the fragment's view. When either splash kind finishes, it
 * navigates on. Kind 2 wraps a CountdownHolder whose onTick holds an OpenVPNService: each tick
 * updates the stored connected and remaining times and formats an HH:MM:SS string, and finishing
 * records a connection report and marks an active session for stopping.
 */
package app.splash

import android.app.NotificationManager
import android.os.Build
import android.os.CountDownTimer
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import app.utils.ViewUtils
import app.notification.NotificationBuilder
import app.runnable.AppPreferences
import ads.InterstitialAdState
import ads.SplashInterstitial
import app.report.ui.TaskRunnable
import app.runnable.DispatchRunnable
import app.holder.TaggedHolder
import app.misc.CountdownHolder
import app.vpn.ChannelHelper
import app.vpn.VpnSession
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.c_2
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * target is a SplashFragment for kinds 0 and 1 and a CountdownHolder for kind 2; the casts in
 * onFinish and onTick rely on the constructors keeping that pairing.
 */
class SplashCountdownTimer private constructor(
    private val kind: Int,
    private val target: Any,
    millis: Long,
    interval: Long,
) : CountDownTimer(millis, interval) {

    constructor(holder: CountdownHolder, millis: Long, interval: Long) : this(2, holder, millis, interval)
    /**
     * Example: kind 1 gives 4000 ms with 1000 ms ticks, and kind 0 gives 12000 ms.
     */
    constructor(fragment: SplashFragment, kind: Int) : this(
        kind,
        fragment,
        if (kind == 1) 4000L else 12000L,
        1000L,
    )

    private fun skipTick(l: Long): Unit = Unit

    override fun onFinish() {
        when (kind) {
            0 -> run {
                val fragment = target as SplashFragment
                // Reaching onFinish means onTick never cancelled the timer; action 1 then routes
                // to the premium, onboarding or main screen.
                ViewUtils.runSafely(fragment, SplashNavigationAction(fragment, 1))
            }
            1 -> {
                val fragment = target as SplashFragment
                // The 4 s premium timer uses action 6, which skips the premium offer and looks
                // only at language and locale.
                ViewUtils.runSafely(fragment, SplashNavigationAction(fragment, 6))
            }
            else -> run {
                val holder = target as CountdownHolder
                val listener = holder.onTick as TaggedHolder
                OpenVPNService.J
                val service = listener.value as OpenVPNService
                val activeHolder = OpenVPNService.K
                // Any timer stored in OpenVPNService.K is cancelled and the slot is cleared, so
                // that stored countdown stops ticking once this one ends.
                if (activeHolder != null) {
                    (activeHolder.timer as SplashCountdownTimer?)?.cancel()
                    OpenVPNService.K = null
                }
                // Exceptions from the preference write or the service calls are swallowed, so
                // failures in this block do not propagate out of onFinish.
                try {
                    val editor = AppPreferences.prefs!!.edit()
                    editor.putInt("connection_report", 1)
                    editor.apply()

                    OpenVPNService.b(service)
                    val session = service.u
                    if (session != null && VpnSession.isActive()) {
                        session.stopRequested = true
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                val isNewFirstUser = AppPreferences.prefs?.getBoolean("is_new_first_user", false)!!
                val fragment = target as SplashFragment
                // When is_new_first_user is true, the timer waits for an interstitial; otherwise
                // it waits for the app-open ad, or for the InterstitialAdState ad when isRussian
                // is set.
                if (isNewFirstUser) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // isRussian selects which interstitial source is checked:
                        // InterstitialAdState when true and SplashInterstitial otherwise, and a
                        // different PostTask kind is posted for each.
                        if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                            // && binds tighter than ||, so this reads (ad loaded or load failed)
                            // and at most 8000 ms left; with a 12000 ms countdown, no early exit
                            // happens during roughly the first 4 s.
                            if (InterstitialAdState.interstitialAd != null && millisUntilFinished <= 8000L || InterstitialAdState.loadFailed && millisUntilFinished <= 8000L) {
                                fragment.cancelTimer()
                                val view = fragment.view
                                // The step is posted to the view's queue rather than run inline,
                                // so it runs after this tick returns; a null view, as after the
                                // view is destroyed, drops it.
                                view?.post(PostTask(0, activity, fragment))
                            }
                        } else if (SplashInterstitial.interstitial != null && millisUntilFinished <= 8000L || SplashInterstitial.loadFailed && millisUntilFinished <= 8000L) {
                            fragment.cancelTimer()
                            val view = fragment.view
                            view?.post(PostTask(1, activity, fragment))
                        }
                    }
                } else {
                    val activity = fragment.activity
                    val applicationContext = activity?.applicationContext
                    // as? leaves app null when the activity is gone or its context is not an
                    // ApplicationClass, which makes both app-open checks below false.
                    val app = applicationContext as? ApplicationClass
                    if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                        millisUntilFinished.toString()
                        if (InterstitialAdState.interstitialAd != null && millisUntilFinished <= 8000L || InterstitialAdState.loadFailed && millisUntilFinished <= 8000L) {
                            fragment.cancelTimer()
                            val view = fragment.view
                            view?.post(DispatchRunnable(fragment, 7))
                        }
                    } else {
                        val appOpenAd = app?.appOpenManager?.appOpenAd
                        if (appOpenAd != null && millisUntilFinished <= 8000L
                            || app?.appOpenManager?.loadFailed == true && millisUntilFinished <= 8000L) {
                            fragment.cancelTimer()
                            val view2 = fragment.view
                            view2?.post(TaskRunnable(3, fragment, app))
                        }
                    }
                }
            }
            1 -> Unit
            else -> run {
                val holder = target as CountdownHolder
                val listener = holder.onTick as TaggedHolder
                // Each tick adds a fixed 1000 ms to connected time and removes 1000 ms from
                // remaining time, whatever interval the timer was built with.
                AppPreferences.setConnectedTime(AppPreferences.getConnectedTime() + 1000L)
                AppPreferences.setRemainingTime(AppPreferences.getRemainingTime() - 1000L)
                val locale = Locale.ENGLISH
                val args = arrayOfNulls<Any>(3)
                val unit = TimeUnit.MILLISECONDS
                args[0] = unit.toHours(millisUntilFinished)
                // Minutes and seconds subtract the whole hours and minutes already counted.
                // Example: 3725000 ms gives hours 1, minutes 62-60=2 and seconds 3725-3720=5,
                // which formats as 01:02:05.
                args[1] = unit.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(unit.toHours(millisUntilFinished))
                args[2] = unit.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(unit.toMinutes(millisUntilFinished))
                val time = String.format(locale, "%02d:%02d:%02d", *args)
                // Warn once when two minutes or less remain
                if (millisUntilFinished <= 120000L) {
                    val service = listener.value as OpenVPNService
                    // The check-and-set on service.C lets the notification below be built only
                    // while C is false, so it is posted once for as long as C stays true.
                    if (!service.C) {
                        service.C = true
                        val builder = NotificationBuilder(service, "timer_ending")
                        builder.notification.icon = R.drawable.ic_timer_ending
                        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(service.getString(R.string.timer_ending_title))
                        builder.contentText = NotificationBuilder.limitCharSequenceLength(service.getString(R.string.timer_ending_text))
                        builder.priority = 1
                        builder.setFlag(16, true)
                        builder.contentIntent = service.g()
                        val manager = service.getSystemService("notification") as NotificationManager
                        // Notification channels exist from API 26, so the channel is created only
                        // there; on older versions the notification is posted without one.
                        if (Build.VERSION.SDK_INT >= 26) {
                            val channel = ChannelHelper.createTimerChannel()
                            ChannelHelper.configure(channel)
                            manager.createNotificationChannel(channel)
                        }
                        // The notification ID 1215 is fixed, so posting again replaces this
                        // notification rather than adding another.
                        manager.notify(1215, builder.build())
                    }
                }
                c_2.s(time)
            }
        }
    }
}
