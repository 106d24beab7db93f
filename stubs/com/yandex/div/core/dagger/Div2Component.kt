// Stand-in for DivKit's Div2Component: only the members the app's code calls.
package com.yandex.div.core.dagger

import com.yandex.div.core.view2.divs.DivActionBinder

/** DivKit's object graph; [w] gives the action binder. */
class Div2Component {
    private val actionBinder = DivActionBinder()

    fun w(): DivActionBinder = actionBinder
}
