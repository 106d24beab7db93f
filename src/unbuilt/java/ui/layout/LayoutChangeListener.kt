/*
 * The constructor used fixes kind and what target holds; target is stored as Any and cast back in
 * onLayoutChange, so kind and target type always match.
 */
package ui.layout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.a0_2
import views.ListRecyclerView

/**
 * kind 0 hands [view] to a [ViewVisibilityHandler] whenever it is laid out while visible;
 * kind 1 gives the recycler view its item animator back after its next layout, once.
 */
class LayoutChangeListener : View.OnLayoutChangeListener {

    val kind: Int
    val target: Any
    val view: View

    constructor(target: ViewVisibilityHandler, view: View) {
        this.kind = 0
        this.target = target
        this.view = view
    }

    constructor(view: ListRecyclerView, target: a0_2) {
        this.kind = 1
        this.view = view
        this.target = target
    }

    public override fun onLayoutChange(view: View, i: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int, i8: Int) {
        when (kind) {
            0 -> {
                val trackedView = this.view
                // 0 is View.VISIBLE; layouts while invisible or gone do not notify the handler,
                // and the listener stays registered for later layouts.
                if (trackedView.visibility == 0) {
                    (target as ViewVisibilityHandler).onVisibleLayout(trackedView)
                }
                return
            }
            else -> {
                // Removing itself first makes this fire once, and an animator set in the meantime
                // is kept, since target is installed only when none is set.
                view.removeOnLayoutChangeListener(this)
                val recyclerView: RecyclerView = this.view as ListRecyclerView
                if (recyclerView.itemAnimator == null) {
                    recyclerView.setItemAnimator(target as a0_2)
                }
                return
            }
        }
    }
}
