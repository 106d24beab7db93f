// Stand-in for androidx.activity 1.8's OnBackPressedDispatcher side of the back-invoker hook (here app.backpress.BackCallback;
// the served androidx.activity 1.3.1 has no such hook): the activity whose back events it takes.
package app.backpress

class BackCallback {
    /** The activity that hands this dispatcher its back events, once hooked. */
    @JvmField
    var invokerOwner: BackDispatcher? = null
}
