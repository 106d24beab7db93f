package result

/** The result of an action that has nothing to return. */
enum class Done { VALUE }
