// Stand-in for AndroidSVG's SVGParseException (here under svg.SvgFormatException).
package svg

class SvgFormatException(message: String, cause: Throwable? = null) : Exception(message, cause)
