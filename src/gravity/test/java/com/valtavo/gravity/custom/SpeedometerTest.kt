/*
 * Checks under Robolectric that a Speedometer built with a speedometerTextColor attribute paints
 * its speed and label text in that colour. It also checks that a wifiColor set later reaches
 * wifiPaint.
 */
package com.valtavo.gravity.custom

import android.graphics.Color
import com.valtavo.gravity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The speedometer paints its text in the colours that the layout or the code gives it. */
@RunWith(RobolectricTestRunner::class)
class SpeedometerTest {
    @Test
    fun theGivenTextAndWifiColoursReachTheirPaints() {
        // The attribute value #FF0000 parses to Color.RED, so the asserts below compare against
        // that constant.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.speedometerTextColor, "#FF0000").build()
        val speedometer = Speedometer(RuntimeEnvironment.getApplication(), attrs)
        assertEquals(Color.RED, speedometer.speedPaint.color)
        assertEquals(Color.RED, speedometer.labelPaint.color)

        // Setting the colour after construction must update the paint as well, not only the stored
        // value.
        speedometer.wifiColor = Color.BLUE
        assertEquals(Color.BLUE, speedometer.wifiPaint.color)
    }
}
