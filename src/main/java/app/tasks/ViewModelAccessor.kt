/*
 * Returns one of the activity's view-model objects selected by index: 0 and 3 give the default
 * provider factory, 1 and 4 the ViewModelStore, and 2 or any other value the default creation
 * extras.
 */
package app.tasks

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity

class ViewModelAccessor(val activity: VPNActivity, val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelCreationExtras

        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
