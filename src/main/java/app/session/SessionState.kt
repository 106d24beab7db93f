package app.session

/** Whether a connection reached CONNECTED in this process. */
object SessionState {
    var hasConnected = false
}
