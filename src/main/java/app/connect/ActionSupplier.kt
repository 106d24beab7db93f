/*
 * Maps an integer kind to one zero-argument action and returns Done.VALUE unless the branch
 * forwards a static call's result. Kinds 0 and 4 write preferences, and kind 4 also extends the
 * reward time. When OpenVPNService.J is set and OpenVPNService.K holds a timer, kind 4 swaps that
 * countdown for a fresh one. Kinds without a branch fall through to Done.VALUE.
 */
package app.connect

import android.content.SharedPreferences
import android.os.CountDownTimer

import com.github.shadowsocks.Core
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.plugin.PluginManager
import com.github.shadowsocks.preference.DataStore

import app.splash.SplashCountdownTimer as SessionCountDown
import de.blinkt.openvpn.core.OpenVPNService
import functions.Action
import result.Done
import app.prefs.SharedPrefsHelper as PrefsUtil
import app.runnable.AppPreferences as AppPrefs
import status.StatusHolder

/**
 * kind is fixed at construction, so every invoke on one instance runs the same branch.
 */
class ActionSupplier(val kind: Int) : Action {

    constructor(other: ActionSupplier, kind: Int) : this(kind)

    override fun invoke(): Any? {
        val done = Done.VALUE
        when (kind) {
            0 -> {
                PrefsUtil.putBoolean(AppPrefs.prefs, "day_1_rating_dialog_show", true)
                return done
            }
            1 -> return PluginManager.a()
            2 -> return PluginManager.b()
            3 -> return DataStore.a()
            4 -> {
                val currentTimeMillis = System.currentTimeMillis()
                val sharedPreferences: SharedPreferences = AppPrefs.prefs!!
                val editor = sharedPreferences.edit()
                // Records when the reward was granted under reward_given_time; apply writes it
                // asynchronously.
                editor.putLong("reward_given_time", currentTimeMillis)
                editor.apply()
                // Grant 30 more minutes and restart a running countdown.
                if (AppPrefs.getRewardTime() <= 60000L) {
                    AppPrefs.setRewardTime(1800000L)
                } else {
                    AppPrefs.setRewardTime(AppPrefs.getRewardTime() + 1800000L)
                }
                if (OpenVPNService.J) {
                    val sessionTimer = OpenVPNService.K
                    if (sessionTimer != null) {
                        val countDownTimer: CountDownTimer? = sessionTimer.timer as SessionCountDown?
                        if (countDownTimer != null) {
                            // The old countdown is cancelled and its slot cleared before the new
                            // one is stored and started, so the two never run side by side.
                            countDownTimer.cancel()
                            sessionTimer.timer = null
                            val startPrefs = AppPrefs.prefs
                            // The new countdown starts from the saved count_down_start_val, or
                            // 1800000 ms when that key is absent, and keeps the session's existing
                            // interval.
                            val startValue: Long? = startPrefs?.getLong("count_down_start_val", 1800000L)
                            val timer: CountDownTimer = SessionCountDown(sessionTimer, startValue!!, sessionTimer.interval)
                            sessionTimer.timer = timer
                            timer.start()
                        }
                    }
                }
                return done
            }
            5 -> {
                val currentStatus = StatusHolder.status
                return done
            }
            6 -> return Core.i()
            7 -> return Core.d()
            8 -> return Core.f()
            9 -> return Core.c()
            10 -> return Core.j()
            11 -> return Core.k()
            12 -> return Core.e()
            13 -> return Core.g()
            14 -> return ProfileManager.b()
        }
        return done
    }
}
