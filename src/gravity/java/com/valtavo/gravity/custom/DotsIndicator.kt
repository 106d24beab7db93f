/*
 * Shows a horizontal row of ImageView dots for a position indicator. setDotCount clears and
 * rebuilds every child, while setActiveDot only restyles the children already there, so the count
 * has to be set first. The active dot is 8dp wide and every other dot 16dp, all 8dp tall.
 */
package com.valtavo.gravity.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.valtavo.gravity.R

@Keep
class DotsIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var dotCount = 0
    private var activeDot = 0

    init {
        orientation = HORIZONTAL
    }

    fun setDotCount(count: Int) {
        dotCount = count
        createDots()
    }

    fun setActiveDot(position: Int) {
        activeDot = position
        updateDots()
    }

    /**
     * Builds dotCount fresh children, styling each by comparing its index with the current
     * activeDot, and adds 4dp margins on both sides.
     */
    private fun createDots() {
        removeAllViews()
        for (i in 0 until dotCount) {
            val dot = ImageView(context).apply {
                layoutParams = LayoutParams(
                    if (i == activeDot) dpToPx(8) else dpToPx(16),
                    dpToPx(8)
                ).apply {
                    marginStart = dpToPx(4)
                    marginEnd = dpToPx(4)
                }
                setImageResource(if (i == activeDot) R.drawable.active_dot else R.drawable.inactive_dot)
            }
            addView(dot)
        }
    }

    /**
     * Reapplies width and drawable to the first dotCount children by index, expecting the dots
     * built by createDots.
     */
    private fun updateDots() {
        for (i in 0 until dotCount) {
            val dot = getChildAt(i) as ImageView
            val params = (dot.layoutParams as LayoutParams).apply {
                width = if (i == activeDot) dpToPx(8) else dpToPx(16)
                height = dpToPx(8)
            }
            dot.layoutParams = params
            dot.setImageResource(if (i == activeDot) R.drawable.active_dot else R.drawable.inactive_dot)
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 8dp gives 22px and 4dp gives 11px.
     */
    private fun dpToPx(dp: Int): Int {
        val metrics = resources.displayMetrics
        return (dp * metrics.density).toInt()
    }
}
