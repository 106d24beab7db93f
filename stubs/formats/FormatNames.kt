// Stand-in for ZXing's BarcodeFormat names (here formats.FormatNames), by 1-based number.
package formats

object FormatNames {
    private val names = listOf("AZTEC", "CODABAR", "CODE_39", "CODE_93", "CODE_128", "DATA_MATRIX", "EAN_8", "EAN_13", "ITF",
        "MAXICODE", "PDF_417", "QR_CODE", "RSS_14", "RSS_EXPANDED", "UPC_A", "UPC_E", "UPC_EAN_EXTENSION")

    @JvmStatic
    fun nameOf(format: Int): String = names.getOrElse(format - 1) { format.toString() }
}
