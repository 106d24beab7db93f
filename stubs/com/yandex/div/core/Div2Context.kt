// Stand-in for DivKit's Div2Context: only the members the app's code calls.
package com.yandex.div.core

import android.content.Context
import android.content.ContextWrapper
import com.yandex.div.core.dagger.Div2Component

/** The context Div views are created in; it carries the Div component. */
class Div2Context(base: Context) : ContextWrapper(base) {
    private val component = Div2Component()

    fun `getDiv2Component$div_release`(): Div2Component = component
}
