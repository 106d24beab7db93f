package app.ui

import androidx.activity.OnBackPressedCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * This form leaves kind at 0 and owner null.
 */
class CallbackHolder(enabled: Boolean) : OnBackPressedCallback(enabled) {
    // Nullable callback, set by the owner
    var callback: (() -> Unit)? = null

    var kind = 0
    var owner: Any? = null

    // Thread-safe list of listeners
    val listeners = CopyOnWriteArrayList<Any>()

    /**
     * Starts disabled with the given owner and kind.
     */
    constructor(owner: Any?, kind: Int) : this(false) {
        this.kind = kind
        this.owner = owner
    }

    /**
     * Secondary constructor for BaseFragment.
     * Starts enabled with a kind of 0.
     */
    constructor(fragment: BaseFragment<*,*,*>) : this(true) {
        kind = 0
        owner = fragment
    }

    /** Kind 0: the fragment's back navigation; otherwise the owner's callback. */
    override fun handleOnBackPressed() {
        if (kind == 0) (owner as BaseFragment<*, *, *>).handleBackNavigation() else callback?.invoke()
    }
}
