// Stand-in for ZXing's Writer (here barcode.BarcodeWriter; format is the 1-based BarcodeFormat number).
package barcode

import matrix.BitMatrix
import java.util.EnumMap

interface BarcodeWriter {
    fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix
}
