// Stand-in for androidx.activity 1.8's ComponentActivity back-invoker hook (ComponentActivity.addObserverForBackInvoker,
// here app.backpress.BackDispatcher; the served androidx.activity 1.3.1 has none): the activity hands its back events to
// the dispatchers hooked to it. Only the members the apps call.
package app.backpress

open class BackDispatcher {
    /** The dispatchers this activity hands its back events to. */
    @JvmField
    val backInvokerDispatchers: MutableList<BackCallback> = ArrayList()

    companion object {
        /** Hooks [dispatcher] to [activity]'s back events. */
        @JvmStatic
        fun `_access$addObserverForBackInvoker`(activity: BackDispatcher, dispatcher: BackCallback) {
            activity.backInvokerDispatchers.add(dispatcher)
            dispatcher.invokerOwner = activity
        }
    }
}
