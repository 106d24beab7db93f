// Stand-in for Google Play Core's in-app updates: what the store says about an update of this app.
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo(
    private val packageName: String,
    private val availableVersionCode: Int,
    private val updateAvailability: Int,
    private val installStatus: Int,
    private val allowedTypes: Set<Int>
) {
    fun packageName(): String = packageName
    fun availableVersionCode(): Int = availableVersionCode
    fun updateAvailability(): Int = updateAvailability
    fun installStatus(): Int = installStatus

    /** An update type is allowed only when an update is available and the store offers that type. */
    fun isUpdateTypeAllowed(type: Int): Boolean =
        updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && type in allowedTypes

    fun isUpdateTypeAllowed(options: AppUpdateOptions): Boolean = isUpdateTypeAllowed(options.appUpdateType())
}
