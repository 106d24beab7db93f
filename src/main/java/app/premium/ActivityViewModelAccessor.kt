/*
 * Supplies, per kind, the host activity's view-model store (0), default creation extras (1), or
 * default factory (any other kind), read on each call.
 */
package app.premium

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment

class ActivityViewModelAccessor(
    val fragment: PremiumFragment,
    val kind: Int,
) : () -> Any? {
    /**
     * requireActivity throws IllegalStateException while the fragment is not attached to an
     * activity.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
