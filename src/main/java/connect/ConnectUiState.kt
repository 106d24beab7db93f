package connect

import app.server.ServerModel

/** What the connection success screen shows, as the connection view model sends it. */
sealed interface ConnectUiState

/** A full-screen ad may be shown (once, while no ad has been shown on the screen). */
object AdPending : ConnectUiState

/** The connected server; the screen shows its address. */
data class ServerState(val server: ServerModel) : ConnectUiState

/** The screen's title and its button text. */
data class TitleState(val title: String, val cta: String) : ConnectUiState

/** The screen's description text. */
data class DescriptionState(val description: String) : ConnectUiState
