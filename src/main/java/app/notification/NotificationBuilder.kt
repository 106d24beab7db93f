package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * A notification's fields as the engine sets them (icon, title, text, priority, flags, tap intent),
 * built through NotificationCompat.Builder on [channelId].
 */
class NotificationBuilder(private val context: Context, private val channelId: String) {
    /** The notification being built: its icon, and the flags [setFlag] sets. */
    val notification = Notification()
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var priority = NotificationCompat.PRIORITY_DEFAULT
    var contentIntent: PendingIntent? = null

    /** Sets or clears the notification flag [mask] (for example 16, FLAG_AUTO_CANCEL). */
    fun setFlag(mask: Int, value: Boolean) {
        notification.flags = if (value) notification.flags or mask else notification.flags and mask.inv()
    }

    fun build(): Notification {
        val built = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setPriority(priority)
            .setContentIntent(contentIntent)
            .build()
        built.flags = built.flags or notification.flags
        return built
    }

    companion object {
        /** [text] cut to 5120 characters, the most a notification keeps. */
        @JvmStatic
        fun limitCharSequenceLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > 5120) text.subSequence(0, 5120) else text
    }
}
