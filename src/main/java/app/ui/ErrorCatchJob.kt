/*
 * Emits an error UiState carrying the given throwable, which may be null.
 */
package app.ui

class ErrorCatchJob(val viewModel: BaseIntegrityRepo) {

    suspend fun run(e: Throwable?) {
        viewModel.uiState.emit(UiState(error = e))
    }
}
