package app.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** Base of the app's view models: a UI state stream and one-off effects for the screen. */
abstract class BaseIntegrityRepo : ViewModel() {
    val uiState = MutableSharedFlow<UiState>(replay = 1)

    private val effects = Channel<Any>(Channel.BUFFERED)
    val effect = effects.receiveAsFlow()

    suspend fun send(effect: Any) {
        effects.send(effect)
    }
}
