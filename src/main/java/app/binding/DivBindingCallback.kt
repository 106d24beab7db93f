package app.binding

/** A callback for an observed value; FunctionObserverAdapter wraps it as its third kind. */
interface DivBindingCallback : (Any?) -> Any?
