/*
 * Wraps an Int colour, equal and hashed by that Int and printed in hex.
 */
package Z6

import F8.padToLength

class ColorValue(val value: Int) {
    override fun equals(other: Any?) = other is ColorValue && value == other.value

    override fun hashCode() = Integer.hashCode(value)

    override fun toString(): String = formatHex(value)

    companion object {
        // For example, 0xFF00FF00 gives "#FF00FF00".
        fun formatHex(value: Int) = "#" + padToLength(8, Integer.toHexString(value)).uppercase()
    }
}
