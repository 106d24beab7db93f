package app.connect

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Task listener whose behaviour is selected by [kind]; [callback] is the captured function.
 * Kind 24 (MessagingService.onNewToken) hands the callback whether the task succeeded.
 */
class RewardCallback(
    val callback: (Any?) -> Any?,
    val kind: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        callback.invoke(task.isSuccessful)
    }
}
