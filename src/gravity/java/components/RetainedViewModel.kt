package components

import androidx.lifecycle.ViewModel
import common.ActivityRetainedCImpl
import state.SavedStateHolder

/** Keeps the activity's retained component (and its saved-state holder) across recreation. */
class RetainedViewModel(val component: ActivityRetainedCImpl, val savedStateHolder: SavedStateHolder) : ViewModel() {
    override fun onCleared() {
        savedStateHolder.extras = null
    }
}
