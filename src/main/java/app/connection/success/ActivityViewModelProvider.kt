/*
 * Returns one ViewModel piece from the host activity of the given ConnectionSuccessFragment on
 * each call, picked by k. A k of 0 gives the activity's ViewModelStore, 1 its default
 * CreationExtras, and any other value its default ViewModelProvider.Factory.
 */
package app.connection.success

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment

class ActivityViewModelProvider(
    private val fragment: ConnectionSuccessFragment,
    private val k: Int
) : () -> Any {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so this must
     * only be called while it is.
     */
    override fun invoke(): Any {
        when (k) {
            0 -> {
                val viewModelStore = fragment.requireActivity()
                    .viewModelStore
                return viewModelStore
            }

            1 -> {
                val requireActivity = fragment
                val defaultViewModelCreationExtras = requireActivity.requireActivity()
                    .defaultViewModelCreationExtras
                return defaultViewModelCreationExtras
            }

            else -> {
                val requireActivity1 = fragment
                val defaultViewModelProviderFactory = requireActivity1.requireActivity()
                    .defaultViewModelProviderFactory
                return defaultViewModelProviderFactory
            }
        }
    }
}
