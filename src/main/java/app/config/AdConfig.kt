package app.config

/** The ad settings and flags the screens share: unit ids (set by remote config) and ad-flow state. */
object AdConfig {
    /** Called with true when a purchase completes; the premium screen sets it. */
    var premiumCallback: ((Boolean) -> Unit)? = null

    /** Set from the user's country when the server list loads. */
    var isGerman = false

    /** Which connection ad the remote experiment chose (0 when none). */
    var connectionPriority = 0
}
