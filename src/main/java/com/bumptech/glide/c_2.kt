package com.bumptech.glide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject

/**
 * The name the screens call CommonHelpers' dialog helpers and view-model factory by. The callers'
 * actions return Unit or a value (the merged action classes), so they are taken as () -> Any?.
 */
object c_2 {
    @JvmStatic
    fun r(activity: FragmentActivity, retry: () -> Any?, dismiss: () -> Any?) =
        CommonHelpers.showRetryDialog(activity, { retry() }, { dismiss() })

    /** Shown on the activity's main thread (the home's connect tap checks the network on an IO thread). */
    @JvmStatic
    fun s(activity: FragmentActivity, onRetry: () -> Any?) = activity.runOnUiThread { CommonHelpers.showRetryDialogDefault(activity) { onRetry() } }

    @JvmStatic
    fun q(activity: FragmentActivity, locations: List<*>, submit: (Any?) -> Any?, onDismissed: () -> Any?) =
        CommonHelpers.showLocationPicker(activity, locations, { submit(it) }, { onDismissed() })

    @JvmStatic
    fun x(activity: FragmentActivity, onPremium: () -> Any?) = CommonHelpers.showPremiumDialog(activity) { onPremium() }

    @JvmStatic
    suspend fun g(activity: FragmentActivity) = CommonHelpers.showConfirmationDialog(activity)

    @JvmStatic
    fun i(): String = CommonHelpers.getDeviceInfo()

    @JvmStatic
    fun j(fragment: Fragment, owner: ViewModelProvider.Factory): ViewModelProvider.Factory =
        CommonHelpers.createFactory(fragment, owner)

    @JvmStatic
    fun e(json: JSONObject) = CommonHelpers.registerFromJson(json)
}
