package app.connection.success

/** The success screen's component type (Hilt's generated fragment entry point); it injects nothing. */
interface ConnectionSuccessFragmentComponent
