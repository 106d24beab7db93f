// Stand-in for Google Play Core's in-app updates. Without a store on the device the installed
// version is the newest one the manager knows of: it reports no update, starts no flow and has
// nothing to complete, and keeps the install listeners it is given.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.os.Build
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context): AppUpdateManager = LocalAppUpdateManager(context.applicationContext ?: context)

    private class LocalAppUpdateManager(private val context: Context) : AppUpdateManager {
        private val listeners = LinkedHashSet<InstallStateUpdatedListener>()

        @Suppress("DEPRECATION")
        private fun installedVersionCode(): Int {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
        }

        // No store is asked: the info always reports no update, and availableVersionCode is the
        // installed version, not the store's as in Play Core.
        override fun getAppUpdateInfo(): Task<AppUpdateInfo> = TaskCompletionSource<AppUpdateInfo>().apply {
            setResult(
                AppUpdateInfo(
                    context.packageName, installedVersionCode(), UpdateAvailability.UPDATE_NOT_AVAILABLE,
                    InstallStatus.UNKNOWN, emptySet()
                )
            )
        }.task

        override fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, activity: Activity, options: AppUpdateOptions): Task<Int> =
            TaskCompletionSource<Int>().apply {
                if (appUpdateInfo.isUpdateTypeAllowed(options)) setResult(Activity.RESULT_CANCELED)
                else setException(IllegalStateException("No update of type ${options.appUpdateType()} is allowed"))
            }.task

        override fun completeUpdate(): Task<Void?> = TaskCompletionSource<Void?>().apply {
            setException(IllegalStateException("No downloaded update to install"))
        }.task

        // Listeners are kept but never hear any install state, unlike in Play Core.
        override fun registerListener(listener: InstallStateUpdatedListener) {
            synchronized(listeners) { listeners.add(listener) }
        }

        override fun unregisterListener(listener: InstallStateUpdatedListener) {
            synchronized(listeners) { listeners.remove(listener) }
        }
    }
}
