// Stand-in for AndroidSVG's SVG.Box (here under svg.SvgBox): a rectangle by its corner and size.
package svg

class SvgBox(@JvmField val minX: Float, @JvmField val minY: Float, @JvmField val width: Float, @JvmField val height: Float) {
    fun maxX(): Float = minX + width

    fun maxY(): Float = minY + height
}
