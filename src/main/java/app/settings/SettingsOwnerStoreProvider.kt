/*
 * Returns one of the host activity's ViewModel inputs, chosen by descriptor: its ViewModelStore
 * for 0, its default CreationExtras for 1, its default factory for 2, and the fragment itself for
 * 3 or any other value. Cases 0 to 2 throw IllegalStateException through requireActivity if the
 * fragment is detached.
 */
package app.settings

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import kotlin.jvm.internal.Lambda

class SettingsOwnerStoreProvider(
    private val receiver: SettingsFragment,
    private val descriptor: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Handle each descriptor case based on the `descriptor` value
        return when (descriptor) {
            0 -> receiver.requireActivity().viewModelStore
            1 -> receiver.requireActivity().defaultViewModelCreationExtras
            2 -> receiver.requireActivity().defaultViewModelProviderFactory
            3 -> receiver
            else -> receiver
        }
    }
}
