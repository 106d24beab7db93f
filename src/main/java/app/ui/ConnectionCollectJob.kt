/*
 * Collects the view model's uiState through a kind 0 StatusCollector.
 */
package app.ui

class ConnectionCollectJob(val fragment: BaseFragment<*, *, *>) {

    suspend fun run() {
        fragment.getViewModel().uiState.collect(collector = StatusCollector(fragment,0))
    }

}
