package app.config

/** The ad settings and flags the screens share: unit ids (set by remote config) and ad-flow state. */
object AdConfig {
    /** Called with true when a purchase completes; the premium screen sets it. */
    var premiumCallback: ((Boolean) -> Unit)? = null
}
