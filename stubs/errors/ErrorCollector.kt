// Stand-in for DivKit's error collector (here errors.ErrorCollector): keeps the errors logged for a view.
package errors

class ErrorCollector {
    val errors = ArrayList<Any?>()

    fun logError(error: Any?) {
        errors.add(error)
    }
}
