/*
 * Wraps one of four callback types as a lifecycle Observer whose identity is the wrapped function.
 * Each constructor overload records a descriptor from 0 to 3, and every method uses it to cast the
 * stored function back to its type. equals and hashCode both defer to that function, so two
 * adapters around equal callbacks behave as one observer.
 */
package app.settings

import androidx.lifecycle.Observer
import app.binding.DivBindingCallback
import app.callbacks.ValueCallback
import app.tasks.ConfigLambda
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter : Observer<Any?>, FunctionAdapter {
    private val function: Function1<*, *>
    /**
     * Set by the constructor: 0 for SettingsFragmentCallback, 1 for ConfigLambda, 2 for
     * DivBindingCallback and 3 for ValueCallback.
     */
    private val descriptor: Int

    constructor(function: DivBindingCallback) {
        descriptor = 2
        this.function = function
    }

    constructor(function: ConfigLambda) {
        descriptor = 1
        this.function = function
    }

    constructor(function: ValueCallback) {
        descriptor = 3
        this.function = function
    }

    constructor(function: SettingsFragmentCallback) {
        descriptor = 0
        this.function = function
    }

    /**
     * The changed value is forwarded as is. For SettingsFragmentCallback it must be a Boolean,
     * because that invoke casts it.
     */
    override fun onChanged(value: Any?) {
        when (descriptor) {
            0 -> (function as SettingsFragmentCallback).invoke(value)
            1 -> (function as ConfigLambda).invoke(value)
            2 -> (function as DivBindingCallback).invoke(value)
            else -> (function as ValueCallback).invoke(value)
        }
    }

    /**
     * All four branches apply the same test: other must be both an Observer and a FunctionAdapter,
     * and its delegate must equal this function.
     */
    override fun equals(other: Any?): Boolean {
        return when (descriptor) {
            0 -> {
                if (other is Observer<*> && other is FunctionAdapter)
                    function == other.getFunctionDelegate()
                else false
            }
            1 -> if (other is Observer<*> && other is FunctionAdapter)
                function == other.getFunctionDelegate()
            else false

            2 -> if (other is Observer<*> && other is FunctionAdapter)
                function == other.getFunctionDelegate()
            else false

            else -> if (other is Observer<*> && other is FunctionAdapter)
                function == other.getFunctionDelegate()
            else false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return when (descriptor) {
            0 -> function as SettingsFragmentCallback
            1 -> function as ConfigLambda
            2 -> function as DivBindingCallback
            else -> function as ValueCallback
        }
    }

    /**
     * Hashing only the function keeps hashCode consistent with equals, so equal adapters hash
     * alike.
     */
    override fun hashCode(): Int {
        return when (descriptor) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            2 -> function.hashCode()
            else -> function.hashCode()
        }
    }
}
