package utils

/** Told when a screen's view is gone (the servers screen closes its dialog through it). */
object ViewCallbacks {
    var onViewDestroyed: (() -> Unit)? = null
}
