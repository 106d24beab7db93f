/*
 * Supplies, on each call, a ViewModel store, creation extras or provider factory of the splash
 * fragment's host activity, chosen by kind.
 */
package app.splash

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

class ActivityStoreSupplier(val fragment: SplashFragment,val kind:Int) :() -> Any{
    override fun invoke(): Any {
        // Kinds 0 and 3 give the store, 1 and 4 the extras, 2 and 5 the factory, and any other
        // kind the fragment itself; requireActivity throws if the fragment is not attached.
        return when (kind){
            0->{
                fragment.requireActivity().viewModelStore
            }
            1->{
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            2->{
                fragment.requireActivity().defaultViewModelProviderFactory
            }
            3->{
                fragment.requireActivity().viewModelStore
            }
            4->{
                fragment.requireActivity().defaultViewModelCreationExtras
            }
            5->{
                fragment.requireActivity().defaultViewModelProviderFactory
            }
            else->{
                fragment
            }
        }
    }
}
