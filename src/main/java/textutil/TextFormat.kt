package textutil

/** Text as it is sent: without leading and trailing blanks. */
object TextFormat {
    @JvmStatic
    fun clean(text: CharSequence): String = text.toString().trim()
}
