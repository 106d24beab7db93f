package com.bumptech.glide

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The name the screens call CommonHelpers' dialog helpers and view-model factory by. */
object c_2 {
    @JvmStatic
    fun r(activity: FragmentActivity, retry: () -> Unit, dismiss: () -> Unit) = CommonHelpers.showRetryDialog(activity, retry, dismiss)

    @JvmStatic
    fun s(activity: FragmentActivity, onRetry: () -> Unit) = CommonHelpers.showRetryDialogDefault(activity, onRetry)

    @JvmStatic
    fun q(activity: FragmentActivity, locations: List<*>, submit: (Any?) -> Unit, onDismissed: () -> Unit) =
        CommonHelpers.showLocationPicker(activity, locations, submit, onDismissed)

    @JvmStatic
    fun x(activity: FragmentActivity, onPremium: () -> Unit) = CommonHelpers.showPremiumDialog(activity, onPremium)

    @JvmStatic
    suspend fun g(activity: FragmentActivity) = CommonHelpers.showConfirmationDialog(activity)

    @JvmStatic
    fun i(): String = CommonHelpers.getDeviceInfo()

    @JvmStatic
    fun j(fragment: Fragment, owner: ViewModelProvider.Factory): ViewModelProvider.Factory = CommonHelpers.createFactory(fragment, owner)
}
