package app.inject

/** A holder of a generated component (Hilt's GeneratedComponentManager, without code generation). */
interface ComponentProvider {
    fun generatedComponent(): Any
}
