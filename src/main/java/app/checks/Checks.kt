package app.checks

/** Argument and state checks (dagger's Preconditions). */
object Checks {
    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        if (!expression) {
            throw IllegalStateException(message)
        }
    }
}
