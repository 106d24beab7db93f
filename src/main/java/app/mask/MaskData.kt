/*
 * Carries a mask pattern, decoding list and visibility flag; hashCode mixes all three using
 * multiplier 31.
 */
package app.mask

data class MaskData(val pattern: String, val decoding: List<*>, val alwaysVisible: Boolean) {

    override fun hashCode(): Int =
        (pattern.hashCode() * 31 + decoding.hashCode()) * 31 + if (alwaysVisible) 1 else 0
}
