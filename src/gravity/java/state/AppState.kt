package state

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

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

    /** Cleared when the split-tunnelling screen's view goes. */
    var tunnelingScreenActive = false
    var onDestroyCallback: (() -> Unit)? = null

    /** Closes the dialog the main screen has open, if any. */
    var dismissDialog: (() -> Unit)? = null
    var isNetworkDialogShown = false
    var isPermissionRequested = false
    var isMainScreenActive = false

    /** Set while the connected screen is resumed; its open dialog's closer. */
    var resumed = false
    var dismissCallback: (() -> Unit)? = null

    /** Reads and writes the package lists kept as JSON (BLOCKED_APPS). */
    val listAdapter: JsonAdapter<List<Any?>> =
        Moshi.Builder().build().adapter(Types.newParameterizedType(List::class.java, Any::class.java))
}
