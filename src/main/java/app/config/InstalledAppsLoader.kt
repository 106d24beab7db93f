/*
 * Builds the list of apps on the device that have a launch intent, leaving out this app itself.
 * Each entry is marked as disabled when its package name is in the "disabled_app" string set from
 * AppPreferences. An app whose lookup throws is skipped, so one failure does not end the scan.
 */
package app.config

import android.content.Context
import android.content.pm.PackageManager
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.AppInfo

internal suspend fun loadInstalledApps(
    appContext: Context
): ArrayList<AppInfo> {
    val packageManager = appContext.packageManager
    val appList = ArrayList<AppInfo>()
    val installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

    for (appInfo in installedApplications) {
        try {
            // Packages with no launch intent are left out, so only apps the user can open are
            // listed.
            if(packageManager.getLaunchIntentForPackage(appInfo.packageName) == null) {
                continue
            }
            val launchIntent = packageManager.getLaunchIntentForPackage(appInfo.packageName)!!
            if(launchIntent.equals("")) {
                continue
            }
            val appName = appInfo.loadLabel(packageManager).toString()
            val appPackage = appInfo.packageName
            val appIcon = appInfo.loadIcon(packageManager)
            if (appPackage != appContext.packageName) {
                // The set is read again for every app. If preferences are null, the !! on the next
                // line throws and the catch drops that app.
                val disabledApps = AppPreferences.preferences?.getStringSet("disabled_app", mutableSetOf())?.toHashSet()
                val isDisabled = disabledApps?.contains(appPackage)!!
                appList.add(AppInfo(appPackage, appName, appIcon, isDisabled))
            }
        } catch (e: Exception) {
            continue
        }
    }
    return appList
}
