/*
 * View that keeps the width its parent offers but measures to zero height.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View

class NavigationBar(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An EXACTLY spec of size 0 fixes the height at 0.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        )
    }
}
