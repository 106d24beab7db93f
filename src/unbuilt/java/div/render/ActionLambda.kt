/*
 * Forwards an action callback to the owning DivViewBinder. Kind 0 passes the single action,
 * wrapped in a one-element list, to trackActions. Any other kind calls processAction with a null
 * third argument and 0. Arguments of the wrong type fail their casts.
 */
package div.render

import div.model.DivAction
import div.model.DivItem
import div.expression.DivStateModel
import android.view.View

class ActionLambda(
    @JvmField val owner: DivViewBinder,
    @JvmField val kind: Int
) : k8.c_2 {

    fun applyAction(scope: Any?, resolver: Any?, view: Any?, div: Any?, action: Any?) {
        when (kind) {
            0 -> owner.trackActions(
                scope as Div2View,
                div as DivItem,
                view as View,
                listOf(action as DivAction),
                resolver as DivStateModel
            )
            else -> {
                val divView = scope as Div2View
                val expressionResolver = resolver as DivStateModel
                view as View
                div as DivItem
                owner.processAction(divView, expressionResolver, null, action as DivAction, 0)
            }
        }
    }
}
