// Stand-in for AndroidSVG's SVG.SvgViewBoxContainer (here under svg.SvgViewBoxContainer): an element with a viewBox.
package svg

open class SvgViewBoxContainer {
    @JvmField
    var viewBox: SvgBox? = null
}
