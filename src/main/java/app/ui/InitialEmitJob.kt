/*
 * Emits a loading UiState into the view model's uiState.
 */
package app.ui

class InitialEmitJob(val activity: BaseIntegrityRepo) {
    suspend fun run() {
        activity.uiState.emit(UiState(loading = true))
    }

}
