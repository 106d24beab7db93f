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
) : OnCompleteListener<Any?>, com.google.android.gms.ads.OnUserEarnedRewardListener {

    override fun onComplete(task: Task<Any?>) {
        callback.invoke(task.isSuccessful)
    }

    // Kind 29 (the success screen's AdMob rewarded ad): the callback hears true once the reward is earned.
    override fun onUserEarnedReward(reward: Any) {
        callback.invoke(true)
    }
}
