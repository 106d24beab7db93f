/*
 * Flow collector whose kind picks how each value is handled: 1 unwraps J_2 results, rethrowing
 * V.l_2 and V.k_2 payloads and forwarding V.c_2 payloads to target as a FlowCollector; 0 hands a
 * UiState to a BaseFragment on the main thread; any other kind treats values as ConnectionStatus
 * commands for a ConnectionActivity. target must match the kind, or the casts throw
 * ClassCastException.
 */
package app.ui

import V.J_2
import V.K_2
import app.runnable.AppPreferences
import app.ui2.BaseConnectionActivity
import app.ui2.ConnectionActivity
import com.google.android.play.core.appupdate.b_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class StatusCollector(val target: Any, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when( this.kind ) {
            1 -> {
                val result = value as J_2
                when( result ) {
                    is V.l_2 -> throw result.a
                    is V.k_2 -> throw result.a
                    is V.c_2 -> (this.target as FlowCollector<Any?>).emit(result.a)
                    is K_2 -> error(message = "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            0 -> {
                val state = value as UiState
                // Switching to Main makes onDataLoaded run on the main thread whatever dispatcher
                // the flow emits on.
                withContext(Dispatchers.Main) {
                    StateDispatcher(owner = target as BaseFragment<*, *, *>, state = state).dispatch(

                    )
                }
            }
            else -> handleStatus(value as ConnectionStatus)
        }

    }

    suspend fun handleStatus(connectionStatus: ConnectionStatus) {
        val activity = target as ConnectionActivity

        when (connectionStatus) {
            is ConnectionStatus.NewConnection -> activity.connect()
            is ConnectionStatus.StopConnection -> {
                if (b_2.o() || b_2.p()) {
                    BaseConnectionActivity.disconnect()
                }
            }
            is ConnectionStatus.Reconnect -> {
                // Reconnect always ends in connect; when b_2.o() or b_2.p() holds, it first stores
                // -1 under connection_report, disconnects and waits 500 ms.
                if (b_2.o() || b_2.p()) {
                    val editor = AppPreferences.preferences!!.edit()
                    editor.putInt("connection_report", -1)
                    editor.apply()
                    if (b_2.o() || b_2.p()) {
                        BaseConnectionActivity.disconnect()
                    }
                    delay(500L)
                }
                activity.connect()
            }
            else -> Unit
        }
    }

}
