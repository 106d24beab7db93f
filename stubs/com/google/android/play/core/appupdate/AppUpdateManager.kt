// Stand-in for Google Play Core's in-app updates: the manager an app asks about updates.
package com.google.android.play.core.appupdate

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.InstallStateUpdatedListener

interface AppUpdateManager {
    fun getAppUpdateInfo(): Task<AppUpdateInfo>
    fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, activity: Activity, options: AppUpdateOptions): Task<Int>
    fun completeUpdate(): Task<Void?>
    fun registerListener(listener: InstallStateUpdatedListener)
    fun unregisterListener(listener: InstallStateUpdatedListener)
}
