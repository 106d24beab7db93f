/*
 * Supplies activity-scoped ViewModel inputs by index: 0 the activity's ViewModelStore, 1 its
 * default creation extras, 2 its default factory, and anything else the fragment itself.
 * requireActivity throws if the fragment is detached.
 */
package ui.servers

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment

class ServersOwnerStore(private val fragment: ServersFragment, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        if (index != 0){
            if (index != 1){
                if (index != 2){
                    return fragment
                }
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            return fragment.requireActivity().defaultViewModelCreationExtras
        }
        return fragment.requireActivity().viewModelStore
    }

}
