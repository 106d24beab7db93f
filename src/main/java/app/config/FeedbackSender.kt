/*
 * Posts one FeedbackModel, wrapped in a Message, to the API under the chat id taken from string
 * resources.
 */
package app.config

import app.ads.Dependencies
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.Message

class FeedbackSender(
    private val dependencies: Dependencies,
    private val feedback: FeedbackModel
) {

    suspend operator fun invoke() {
        // Any exception is caught and dropped, so invoke returns normally whether or not the post
        // succeeded.
        try {
            dependencies.apiService.postFeedback(
                dependencies.context.getString(R.string.chat_id),
                Message(feedback)
            )
        } catch (e: Exception) {
        }
    }
}
