package callback

/** An action run with no argument; what it returns depends on the action. */
fun interface Action {
    operator fun invoke(): Any
}
