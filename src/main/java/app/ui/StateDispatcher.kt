/*
 * Loading and error are checked first and ignored, so UiState(loading = true, data = x) dispatches
 * nothing.
 */
package app.ui

class StateDispatcher(
    val owner: BaseFragment<*, *, *>,
    val state: UiState,
) {
    fun dispatch() {
        when {
            state.loading -> Unit
            state.error != null -> Unit
            state.data != null -> owner.onDataLoaded(state.data)
        }
    }
}
