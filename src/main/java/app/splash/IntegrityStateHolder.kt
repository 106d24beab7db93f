/*
 * Holds integrity state as a mutable flow that starts at IntegrityDefaults.initialState for
 * collectors to observe.
 */
package app.splash

import app.config.IntegrityDefaults
import app.ui.BaseIntegrityRepo
import kotlinx.coroutines.flow.MutableStateFlow

class IntegrityStateHolder(playIntegrityRepo: Any) : BaseIntegrityRepo() {
    val integrityState = MutableStateFlow(IntegrityDefaults.initialState)
}
