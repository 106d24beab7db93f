package app

/** What the activity's component gives its view-model factory: the parent components. */
interface ActivityComponentBuilder {
    val retainedComponent: Any
    val singletonComponent: Any
}
