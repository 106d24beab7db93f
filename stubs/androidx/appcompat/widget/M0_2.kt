// Stand-in for AndroidSVG's SVG document (merged name M0_2): reads the root <svg> element's size and viewBox.
// The shapes inside are not drawn: S() gives a blank picture of the document's size.
package androidx.appcompat.widget

import android.graphics.Picture
import android.util.Xml
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import svg.SvgBox
import svg.SvgFormatException
import svg.SvgRoot

class M0_2 {
    /** The root element, or null for a document without one. */
    @JvmField
    var c: SvgRoot? = null

    /** The document's width and height. */
    fun x(): SvgBox = SvgBox(0f, 0f, c?.width ?: -1f, c?.height ?: -1f)

    /** The document as a picture. */
    fun S(): Picture {
        val box = c?.viewBox ?: x()
        val picture = Picture()
        picture.beginRecording(Math.max(box.width, 1f).toInt(), Math.max(box.height, 1f).toInt())
        picture.endRecording()
        return picture
    }

    companion object {
        @JvmStatic
        fun C(source: InputStream): M0_2 {
            val document = M0_2()
            try {
                val parser = Xml.newPullParser()
                parser.setInput(source, null)
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.name == "svg") {
                        val root = SvgRoot(length(parser.getAttributeValue(null, "width")), length(parser.getAttributeValue(null, "height")))
                        val box = parser.getAttributeValue(null, "viewBox")?.trim()?.split(Regex("[\\s,]+"))?.map { it.toFloat() }
                        if (box != null && box.size == 4) root.viewBox = SvgBox(box[0], box[1], box[2], box[3])
                        document.c = root
                        break
                    }
                }
            } catch (e: Exception) {
                throw SvgFormatException("Invalid SVG document", e)
            }
            return document
        }

        private fun length(value: String?): Float = value?.trim()?.removeSuffix("px")?.toFloatOrNull() ?: -1f
    }
}
