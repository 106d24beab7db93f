// Stand-in for a library callback merged into DispatchTask kind 4: delivers a value.
package app.dispatch

fun interface CallbackRunner {
    fun deliver(value: Any?)
}
