// Stand-in for DivKit's Variable: a named value of one type.
package vars

import variables.VariableType

class Variable(val name: String, val type: VariableType, private val value: Any?) {
    fun readValue(): Any? = value
}
