package app.config

import java.util.concurrent.atomic.AtomicBoolean

/** The ad settings and flags the screens share: unit ids (set by remote config) and ad-flow state. */
object AdConfig {
    /** Splash: gets the consent outcome (true when ads may be requested); the splash sets it. */
    var onConsentResult: (Boolean) -> Unit = {}

    /** True while a full-screen ad covers the splash. */
    var isAdShowing = false

    var isSplashVisible = false
    var isSplashStarted = false

    /** Set once the splash has switched the app to German, so it does not switch again. */
    var isGermanLocaleApplied = false

    /** MobileAds.initialize runs once per process. */
    val mobileAdsInitialized = AtomicBoolean(false)
}
