/*
 * Reports which pager pages are on screen to the div view's visibility tracker, and records page
 * selections. Three events lead to scheduleVisibilityUpdate: scroll reaching idle, a page being
 * selected, and page offsets adding up past a threshold. That method reports at once, or waits for
 * the next layout through a layout-change listener when the RecyclerView shows no children and is
 * not yet laid out. reportVisibleItems maps each attached child to its adapter position and passes
 * that page's state-scoped binding context, view and div to trackVisibleView. onPageSelected also
 * resets pager state when leaving an earlier page and calls trackDiv for trackable pages.
 */
package app.pager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.div.item.PageItem
import app.div.model.DivPagerModel
import div.render.BindingContext
import div.render.Div2View
import app.div.view.DivPagerView
import app.pager.listener.PagerLayoutListener
import app.ui.view.ViewFinder
import app.util.StringUtils
import app.view.ChildViewSequence

class PagerVisibilityCallback(
    divPager: DivPagerModel,
    val items: List<PageItem>,
    val bindingContext: BindingContext,
    val recyclerView: RecyclerView,
    val pagerView: DivPagerView,
) : ViewPager2.OnPageChangeCallback() {

    val divView: Div2View = bindingContext.divView
    /**
     * -1 means no page has been selected yet. onPageSelected then skips resetPagerState for the
     * first page.
     */
    var lastPosition: Int = -1
    /**
     * Running sum of positionOffsetPixels. It is cleared each time it passes the threshold.
     */
    var scrolledDistance: Int = 0

    init {
        divView.config
    }

    /**
     * Walks the children in layout order and stops at the first one with no adapter position. For
     * example, if the second of three children has position -1, only the first is reported.
     */
    fun reportVisibleItems() {
        val recyclerView: RecyclerView = this.recyclerView
        var i = 0
        while (true) {
            val viewGroup = recyclerView
            if (i < viewGroup.childCount) {
                val nextIndex = i + 1
                val childAt = viewGroup.getChildAt(i)
                // A null child inside the counted range is treated as an index error, not skipped.
                if (childAt == null) {
                    throw IndexOutOfBoundsException()
                }
                val holder = RecyclerView.W(childAt)
                val absoluteAdapterPosition = holder?.getAbsoluteAdapterPosition() ?: -1

                if (absoluteAdapterPosition == -1) {
                    break
                }
                // The adapter position indexes straight into items, so items must stay in step
                // with the adapter's contents.
                val element = items[absoluteAdapterPosition]

                divView.div2Component.visibilityTracker().trackVisibleView(bindingContext.withState(element.state), childAt, element.item)
                i = nextIndex
            } else {
                return
            }
        }
    }

    fun scheduleVisibilityUpdate() {
        val recyclerView: RecyclerView = this.recyclerView
        val count: Int = ChildViewSequence(recyclerView, 2).count()
        if (count > 0) {
            reportVisibleItems()
        } else if (!ViewFinder.isLaidOut(recyclerView) || recyclerView.isLayoutRequested()) {
            recyclerView.addOnLayoutChangeListener(PagerLayoutListener(this, 1))
        } else {
            // The view is laid out but has no children, so the walk simply finds nothing.
            reportVisibleItems()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        if (state == 0) {
            scheduleVisibilityUpdate()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
        var threshold = 0
        if (layoutManager != null) {
            // The threshold is a twentieth of the layout manager's n. For example, 1080 gives 54.
            // Without a layout manager it stays 0, so any positive offset triggers an update.
            threshold = layoutManager.n / 20
        }
        var scrolled = scrolledDistance
        // Each callback adds the current offset, not a change since the last callback. For
        // example, with threshold 54, offsets 20 and then 40 sum to 60, which clears the sum and
        // reports.
        scrolled += positionOffsetPixels
        scrolledDistance = scrolled
        if (scrolled > threshold) {
            scrolledDistance = 0
            scheduleVisibilityUpdate()
        }
    }

    override fun onPageSelected(position: Int) {
        // Visibility is reported on every selection, even a repeat of the same position.
        scheduleVisibilityUpdate()
        if (position != lastPosition) {
            if (lastPosition != -1) {
                // Runs only when moving from one selected page to a different one, never on the
                // first selection.
                divView.resetPagerState(pagerView)

                divView.div2Component.actionLogger()

                items[position].state
            }
            val item = items[position].item.base()

            // Only pages whose base div passes isTrackable are recorded with trackDiv.
            if (StringUtils.isTrackable(item)) {
                divView.trackDiv(items[position].item, pagerView)
            }

            lastPosition = position
        }
    }

}
