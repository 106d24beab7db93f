package app.connect

import kotlinx.coroutines.CoroutineScope

/** Hands the view model's current status to [callback] again (the retry after the offline dialog, and after the rating dialog). */
fun StatusUpdateBlock(viewModel: ConnectViewModel, callback: (Any?) -> Unit, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    callback(viewModel.status.value)
}
