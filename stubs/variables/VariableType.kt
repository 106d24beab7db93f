// Stand-in for DivKit's stored value types (here variables.VariableType).
package variables

enum class VariableType { STRING, INTEGER, BOOLEAN, NUMBER, COLOR, URL }
