// Stand-in for the string joining R8 merged into DispatchTask kind 9: join puts the parts' texts end to end.
package app.text

object TextJoiner {
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")
}
