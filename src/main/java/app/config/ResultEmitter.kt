/*
 * Wraps the installed-app scan in a flow that emits Loading first and then Success with the list.
 */
package app.config

import android.content.Context
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.AppInfo
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext

internal fun loadInstalledAppsFlow(
    appContext: Context
): Flow<Result<ArrayList<AppInfo>>> = channelFlow {
    trySend(Result.Loading(""))
    // The scan runs on the IO dispatcher, off the collector's thread. awaitClose keeps the flow
    // open until the collector cancels.
    val appInfoList = withContext(Dispatchers.IO) {
        loadInstalledApps(appContext)
    }
    trySend(Result.success(appInfoList))
    awaitClose()
}
