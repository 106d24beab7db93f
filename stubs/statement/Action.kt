// Stand-in for DivKit's storage internals (here statement.Action): what a failing statement does to the rest.
package statement

enum class Action { CAPTURE, THROW }
