/*
 * Represents a mask position that accepts input matching an optional regex filter and shows a
 * placeholder until dynamicChar is filled. Equality and hashing include the mutable dynamicChar.
 */
package app.mask

class DynamicChar(
    val filter: Regex?,
    val placeholder: Char,
) : MaskChar() {
    var dynamicChar: Char? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicChar) return false
        return dynamicChar == other.dynamicChar &&
            filter == other.filter &&
            placeholder == other.placeholder
    }

    override fun hashCode(): Int =
        ((dynamicChar?.hashCode() ?: 0) * 31 + (filter?.hashCode() ?: 0)) * 31 + placeholder.hashCode()

    override fun toString(): String =
        "Dynamic(char=$dynamicChar, filter=$filter, placeholder=$placeholder)"
}
