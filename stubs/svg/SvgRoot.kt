// Stand-in for AndroidSVG's SVG.Svg (here under svg.SvgRoot): the document's root element and its size.
package svg

class SvgRoot(@JvmField val width: Float, @JvmField val height: Float) : SvgViewBoxContainer()
