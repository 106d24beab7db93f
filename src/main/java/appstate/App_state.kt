package appstate

/** Process-wide app state the ad flow reads: whether the app is in view and which full-screen ads have shown. */
object App_state {
    /** False while the app sits in the background after VPNActivity paused. */
    var appVisible = false

    /** Set once a full-screen ad (splash interstitial or app-open ad) has been shown or has failed to show. */
    var fullScreenAdShown = false

    /** Set when the splash interstitial starts showing. */
    var splashAdShown = false

    /** While set, returning to VPNActivity never relaunches it. */
    var skipResume = false

    /** While set, no relaunch of VPNActivity is started over the current activity. */
    var blockRelaunch = false
}
