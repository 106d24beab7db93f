package text

/** Text helpers of the premium screen. */
object StringUtils {
    /** "$4.99" and "/mo" give "$4.99/mo". */
    fun appendSuffix(text: String, suffix: String): String = text + suffix
}
