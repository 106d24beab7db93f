package app.connect

/** One-off effects the connect view model sends for each connection status (emitStatusEffect). */
object ConnectingEffect

object ConnectedEffect

object DisconnectedEffect

object ErrorEffect
