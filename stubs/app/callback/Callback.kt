// Stand-in for a library callback merged into DispatchTask kind 2: told a result.
package app.callback

fun interface Callback {
    fun onResult(result: Any?)
}
