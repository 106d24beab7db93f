/*
 * Runs after a delay for a view's pending actions. It first removes the waiting DisappearAction
 * entries from that view's pending set, and when the set empties it drops the view from both
 * pendingActions and trackedViews. It then dispatches all actions together, but only if the scope
 * still carries the logId captured when the task was created, so actions scheduled for a
 * previously bound div are dropped.
 */
package div.render

import div.model.DivAction
import div.model.DisappearAction
import android.view.View
import java.util.ArrayList
import div.expression.DivStateModel

class WaitingActionsRunnable(
    @JvmField val divView: DivViewBinder,
    @JvmField val view: View,
    @JvmField val scope: Div2View,
    @JvmField val logId: String,
    @JvmField val resolver: DivStateModel,
    @JvmField val actions: Map<String, DivAction>,
    @JvmField val waitingActions: ArrayList<Any?>
) : Runnable {

    override fun run() {
        val loadReference = divView.pendingActions[view]
        if (loadReference != null) {
            waitingActions.filterIsInstance<DisappearAction>().forEach(loadReference::remove)
            if (loadReference.isEmpty()) {
                divView.pendingActions.remove(view)
                divView.trackedViews.remove(view)
            }
        }
        if (scope.logId == logId) {
            scope.executeActions(
                ActionsDispatchTask(
                    actions.values.toTypedArray(),
                    divView.actionDispatcher,
                    scope,
                    resolver,
                    view
                )
            )
        }
    }
}
