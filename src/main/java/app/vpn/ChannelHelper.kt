package app.vpn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The notification channel of the free session's "time is ending" warning (API 26 and later). */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelHelper {
    /** The channel "timer_ending", the one the warning is posted on. */
    @JvmStatic
    fun createTimerChannel(): NotificationChannel =
        NotificationChannel("timer_ending", "Session time", NotificationManager.IMPORTANCE_HIGH)

    /** Describes [channel] to the user in the system settings. */
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.description = "Warns before the free session time runs out"
    }
}
