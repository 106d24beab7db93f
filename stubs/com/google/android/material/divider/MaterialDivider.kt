// Stand-in for Material's MaterialDivider (Material 1.5 and later; the build's Material 1.4 has
// none): a one-dp horizontal line.
package com.google.android.material.divider

import android.content.Context
import android.util.AttributeSet
import android.view.View

class MaterialDivider(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        setBackgroundColor(0x1F000000)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (resources.displayMetrics.density + 0.5f).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }
}
