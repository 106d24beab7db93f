/*
 * Wraps a Kotlin function as a lifecycle Observer and forwards each onChanged value to it. equals
 * and hashCode depend only on the wrapped function and ignore index, so two wrappers of the same
 * function compare equal.
 */
package app.tasks

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val index: Int, private val function:(Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is Observer<*> || other !is FunctionAdapter) false
        else this.function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
