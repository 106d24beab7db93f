/*
 * Wraps a string so that equality, hashing and printing all go by its text.
 */
package Z6

class TextValue(val text: String) {
    override fun equals(other: Any?) = other is TextValue && text == other.text

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = text
}
