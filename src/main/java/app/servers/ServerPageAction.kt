package app.servers

import ui.servers.ServersActions

/**
 * A server page's actions, selected by [kind]. Kind 5 (ClickAction kind 5, a result without
 * data): the refresh spinner stops and the page shows its empty text.
 */
class ServerPageAction(private val page: ServerPageFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 5) {
            ServersActions(page, 3)()
            page.setEmpty(true)
        }
    }
}
