/*
 * Runs a once-per-second tick on the main thread that reports a formatted time to the caller.
 * Premium users get a count-up from BaseService.elapsedTime; others get a countdown stored in
 * AppPreferences, which ends with onTimeEnded at zero. startListening must run before
 * stopListening.
 */
package com.github.shadowsocks.bg

import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.extensions.formatTime
import app.runnable.AppPreferences

class TimerListenerImpl : TimerListener {

    private var handler: Handler? = null
    private val interval: Long = 1000
    private var runnable: Runnable? = null

    override fun startListening(time: (String) -> Unit, onTimeEnded: (() -> Unit)) {
        handler = Handler(Looper.getMainLooper())
        // The !! throws if AppPreferences.preferences is null, so preferences must be initialised
        // first.
        val isSubs = AppPreferences.preferences?.getBoolean("premium_user", false)!!
        if (isSubs) {
            runnable = object : Runnable {
                override fun run() {
                    measureTime(time)
                    handler?.postDelayed(this, interval)
                }
            }
            handler?.post(runnable!!)
        } else {
            runnable = object : Runnable {
                override fun run() {
                    // The countdown is re-read on every tick, so it resumes from the stored value;
                    // the default of 1800000 ms shows as 00:30:00.
                    val elapsedTime = AppPreferences.preferences
                        ?.getLong("count_down_start_val", 1800000L)!!
                    if (elapsedTime <= 0) {
                        onTimeEnded.invoke()
                        handler?.removeCallbacks(this)
                    } else {
                        measureRemainingTime(time, elapsedTime)
                        handler?.postDelayed(this, interval)
                    }
                }
            }
            handler?.post(runnable!!)
        }
    }

    override fun stopListening() {
        // This throws if startListening was never called, because runnable is then null.
        handler?.removeCallbacks(runnable!!)
        runnable = null
        handler = null
    }


    private fun measureTime(time: (String) -> Unit) {
        val isSubs = AppPreferences.preferences?.getBoolean("premium_user", false)!!
        if (!isSubs) {
            Core.stopService()
        }
        BaseService.elapsedTime += interval
        time(formatTime(BaseService.elapsedTime))
    }

    private fun measureRemainingTime(time: (String) -> Unit, elapsedTime: Long) {
        BaseService.elapsedTime += interval
        AppPreferences.setCountDownStartVal(AppPreferences.getCountDownStartVal() - interval)
        AppPreferences.setElapsedTime(AppPreferences.getElapsedTime() + interval)
        // The value shown is the one read before this tick's decrement, so the first tick shows
        // the full remaining time.
        time(formatTime(elapsedTime))
    }
}
