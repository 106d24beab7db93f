// Stand-in for ZXing's EAN13Writer (here ean.Ean13Writer): the bar modules of a 13-digit EAN-13 code.
package ean

import matrix.BitMatrix
import java.util.EnumMap

class Ean13Writer(val kind: Int) {
    fun encode(contents: String, format: Int, hints: EnumMap<*, *>?): BitMatrix {
        require(contents.length == 13 && contents.all { it in '0'..'9' }) { "EAN-13 needs 13 digits, got $contents" }
        val digits = contents.map { it - '0' }
        val bars = StringBuilder("101")
        for (i in 1..6) bars.append(if (PARITY[digits[0]] shr (6 - i) and 1 == 1) G[digits[i]] else L[digits[i]])
        bars.append("01010")
        for (i in 7..12) bars.append(R[digits[i]])
        bars.append("101")
        return BitMatrix(BooleanArray(bars.length) { bars[it] == '1' })
    }

    private companion object {
        val L = listOf("0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011")
        val R = L.map { code -> code.map { if (it == '0') '1' else '0' }.joinToString("") }
        val G = R.map { it.reversed() }
        /** Which of digits 2-7 take the G code (bit set), by the first digit. */
        val PARITY = intArrayOf(0b000000, 0b001011, 0b001101, 0b001110, 0b010011, 0b011001, 0b011100, 0b010101, 0b010110, 0b011010)
    }
}
