// Stand-in for DivKit's DivActionBinder: only the members the app's code calls.
package com.yandex.div.core.view2.divs

import android.util.Log
import android.view.View

/** Runs the actions of a tapped Div element; this stand-in has no Div runtime, so it records each action. */
class DivActionBinder {
    fun e(resolver: Any?, view: View, actions: List<*>) {
        actions.forEach { Log.i("DivActionBinder", "action on ${view.javaClass.simpleName}: $it") }
    }
}
