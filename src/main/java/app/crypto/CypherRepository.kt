package app.crypto

/**
 * Decodes the strings the app keeps hidden (the server list address and keys from NativeLib, and a
 * server's credentials). This build hides none of them, so decoding hands each string back as it is.
 */
class CypherRepository {

    fun decrypt(text: String): String = Companion.decrypt(text)

    companion object {
        fun decrypt(text: String): String = text

        fun encode(text: String): String = text
    }
}
