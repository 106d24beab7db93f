/*
 * Queues newly selected page indices and drains them in FIFO order. Draining happens when
 * scrolling returns to idle (state 0) or at once on the very first selection. For each drained
 * page whose base div has actions, it submits a PageBindTask to the owner's handler. For example,
 * a first selection of 0 is bound at once, while swiping through 1 and 2 queues [1, 2] and binds
 * both at idle.
 */
package app.pager

import androidx.viewpager2.widget.ViewPager2
import app.div.binding.PageBindTask

class PagerSelectionCallback(
    val owner: PagerContext,
) : ViewPager2.OnPageChangeCallback() {

    val pendingPages = ArrayDeque<Int>()
    /**
     * -1 means no page has been selected yet. Reselecting the page that was last selected queues
     * nothing.
     */
    var lastSelectedPage = -1

    override fun onPageScrollStateChanged(state: Int) {
        if (state == 0) {
            flushPendingPages()
        }
    }
    override fun onPageSelected(position: Int) {
        if (lastSelectedPage != position) {
            pendingPages.add(position)
            // The first selection has no later idle event to wait for, so it is drained at once.
            if (lastSelectedPage == -1) {
                flushPendingPages()
            }
            lastSelectedPage = position
        }
    }

    fun flushPendingPages() {
        while (pendingPages.isNotEmpty()) {
            val pageIdx = pendingPages.removeFirst()

            val item = owner.items[pageIdx]

            val observed = item.item.base().actions()

            // Pages without actions are dequeued but produce no task.
            if (observed != null) {
                val task = PageBindTask(owner, item, observed, 2)
                owner.handler.submit(task)
            }
        }
    }
}
