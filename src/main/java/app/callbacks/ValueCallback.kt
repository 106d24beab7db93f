package app.callbacks

/** A callback for an observed value; FunctionObserverAdapter wraps it as its fourth kind. */
interface ValueCallback : (Any?) -> Any?
