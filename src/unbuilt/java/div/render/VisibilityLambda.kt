/*
 * Holds three two-argument view callbacks selected by kind, all sharing the owner and binding
 * fields. Kind 0 handles a view leaving: it forgets the view's recorded visibility and dispatches
 * any disappear actions with a null view. Kind 1 measures full visibility, records it per view in
 * visibilityStates and dispatches the visibility actions. Any other kind plays press animations
 * from a touch event, with owner as the press-down animation and binding as the release animation.
 */
package div.render

import div.model.DivItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation

class VisibilityLambda(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val binding: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val view = p1 as View
                val disappearActions = p2 as DivItem?
                val divViewBinder = owner as DivViewBinder
                divViewBinder.visibilityStates.remove(view)
                if (disappearActions != null) {
                    val bindingContext = binding as BindingContext
                    divViewBinder.updateVisibility(
                        bindingContext.divView,
                        bindingContext.resolver,
                        null,
                        disappearActions
                    )
                }
                // Always reports the event as handled, even when there were no actions to
                // dispatch.
                true
            }
            1 -> {
                val view = p1 as View
                val visibilityActions = p2 as DivItem?
                val divViewBinder = owner as DivViewBinder
                val handler = divViewBinder.visibilityChecker

                // A view counts as visible only when it is shown and fully inside its visible rect
                fun View.calculateVisibility(): Boolean {
                    if (!isShown) return false

                    val localRect = handler.tempRect
                    return getGlobalVisibleRect(localRect) &&
                        width == localRect.width() &&
                        height == localRect.height()
                }

                val currentlyIsVisible = view.calculateVisibility()
                val states = divViewBinder.visibilityStates
                // Only a repeated visible result is suppressed, returning false. A not-visible
                // result is recorded and dispatched on every call, as is the switch to visible.
                if (currentlyIsVisible && states[view] == true) {
                    false
                } else {
                    states[view] = currentlyIsVisible
                    if (visibilityActions != null) {
                        val bindingContext = binding as BindingContext
                        divViewBinder.updateVisibility(
                            bindingContext.divView,
                            bindingContext.resolver,
                            view,
                            visibilityActions
                        )
                    }
                    true
                }
            }
            else -> {
                val view = p1 as View
                val event = p2 as MotionEvent
                // Animations run only on enabled, clickable views with a click listener.
                // ACTION_DOWN starts the press animation; ACTION_UP or ACTION_CANCEL starts the
                // release one. A null animation is skipped.
                if (view.isEnabled && view.isClickable && view.hasOnClickListeners()) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            (owner as Animation?)?.let { view.startAnimation(it) }
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            (binding as Animation?)?.let { view.startAnimation(it) }
                        }
                    }
                }
                Unit
            }
        }
    }
}
