package state

/**
 * The second app's process-wide state flags. The code reads them under several names (state.AppState,
 * common.AppState, utils.AppState, app.AppState), which all stand for this object.
 */
object AppState {
    var isInForeground = false
    var isObdaTixRunning = false
    var fetchLocations = false

    /** Told true when a purchase has gone through. */
    var purchaseListener: ((Boolean) -> Unit)? = null

    /** Set when the next full-screen ad is an interstitial rather than an app-open ad. */
    var isInterstitialMode = false
    var isSplashCreated = false
    var isSplashShown = false
    var onSplashDestroyed: (() -> Unit)? = null

    var languageScreenActive = false
    var inPremiumScreen = false
    var onDestroyCallback: (() -> Unit)? = null
}
