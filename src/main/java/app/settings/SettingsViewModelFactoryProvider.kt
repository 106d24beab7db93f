/*
 * Resolves the ViewModelProvider.Factory for SettingsFragment from a lazily supplied
 * ViewModelStoreOwner. Both descriptor branches run the same code. They use the owner's default
 * factory when the owner has one, and otherwise the fragment's own default factory.
 */
package app.settings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import kotlin.jvm.internal.Lambda

class SettingsViewModelFactoryProvider(
    private val receiver: SettingsFragment,
    private val function: Lazy<*>,
    private val descriptor: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // Handle each descriptor case based on the `descriptor` value
        return when (descriptor) {
            0 -> {
                // Reading value forces the Lazy, so the owner is produced on the first call. A
                // null owner fails the is check and falls back to the fragment's factory, while a
                // non-owner value throws ClassCastException.
                val owner = function.value as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelProviderFactory ?: receiver.defaultViewModelProviderFactory
                } else {
                    receiver.defaultViewModelProviderFactory
                }
            }
            else -> {
                val owner = function.value as ViewModelStoreOwner?
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelProviderFactory ?: receiver.defaultViewModelProviderFactory
                } else {
                    receiver.defaultViewModelProviderFactory
                }
            }
        }
    }
}
