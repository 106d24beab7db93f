package app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object ContextUtils {
    /** API 33 and later: the app's own broadcasts only, so the receiver is not exported. */
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }
}
