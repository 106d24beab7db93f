// Stand-in for DivKit's expression EvaluationException.
package evaluation

class EvaluationException(message: String, cause: Throwable? = null) : Exception(message, cause)
