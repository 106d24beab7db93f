package splittunnel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.config.loadInstalledAppsFlow
import app.runnable.AppPreferences
import app.ui.BaseIntegrityRepo
import app.ui.UiState
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.AppInfo
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.Result
import kotlinx.coroutines.launch

/**
 * Split tunnelling: loads the launchable apps into uiState when created, and toggles an app in pref
 * "disabled_app" (the apps that bypass the VPN).
 */
class SplitTunnelViewModel(private val appContext: Context) : BaseIntegrityRepo() {

    init {
        viewModelScope.launch {
            loadInstalledAppsFlow(appContext).collect { result ->
                when (result) {
                    is Result.Loading -> uiState.emit(UiState(loading = true))
                    is Result.Success -> uiState.emit(UiState(data = SplitTunnelUiState(result.data)))
                }
            }
        }
    }

    /** Adds the app's package to "disabled_app", or removes it when it is there, and updates the row's flag. */
    fun toggleApp(app: AppInfo) {
        val packageName = app.packageName ?: return
        val disabledApps = AppPreferences.getDisabledApps() ?: return
        if (!disabledApps.remove(packageName)) {
            disabledApps.add(packageName)
        }
        AppPreferences.sharedPreferences?.edit()?.putStringSet("disabled_app", disabledApps)?.apply()
        app.appHidden = packageName in disabledApps
    }
}
