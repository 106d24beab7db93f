/*
 * Mirrors the base interpolator through the midpoint. For example, with base t² an input of 0.25
 * gives 1 − 0.75² = 0.4375.
 */
package interpolation

import android.view.animation.Interpolator

class InvertedInterpolator(@JvmField val base: Interpolator) : Interpolator {

    override fun getInterpolation(input: Float): Float {
        return 1f - base.getInterpolation(1f - input)
    }
}
