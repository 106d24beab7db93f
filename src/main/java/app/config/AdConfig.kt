package app.config

import java.util.concurrent.atomic.AtomicBoolean

/** The ad settings and flags the screens share: unit ids (set by remote config) and ad-flow state. */
object AdConfig {
    /** Read by VPNActivity at a launcher start (a static read). */
    var settings: Any? = null

    /** The notification permission was asked once (the next ask counts denials). */
    var permissionAsked = false

    /** The notifications-required message was shown after a denial. */
    var notificationShown = false

    /** Home screen: told whether the native ad loaded. */
    var callback: ((Any?) -> Unit)? = null

    /** True while an in-app update flow covers the app, so no app-open ad is shown. */
    var appOpenAdLoading = false

    /** The connection report: whether it is offered, and whether it was asked for from inside the app. */
    var reportEnabled = true
    var reportFromInsideApp = false

    /** Called with true when a purchase completes; the premium screen sets it. */
    var premiumCallback: ((Boolean) -> Unit)? = null

    /** Told whether the language screen's native ad loaded (false for premium users, who get none). */
    var feedbackCallback: ((Boolean) -> Unit)? = null

    /** Raised before the app hands over to the system (share chooser, app settings), so the return starts no app-open ad. */
    var suppressAppOpen = false

    /** Chooses the returning-user splash interstitial unit. */
    var returningUser = false

    // Ad unit ids: the bundled defaults, replaced by remote config at start (RemoteConfigLoader).
    var appOpenAdId = ""
    var splashInterstitialAdId = ""
    var connectionInterstitialAdId = ""
    var homeNativeAdId = ""
    var langNativeAdId = ""
    var serverBannerAdId = ""
    var exitNativeAdId = ""
    var rewardedAdId = ""
    var disconnectInterstitialAdId = ""
    var successfulConnectionNativeAdId = ""
    var newInterReturningSplashAdId = ""

    /** Set from the user's country when the server list loads. */
    var isGerman = false

    /** Which connection ad the remote experiment chose (0 when none). */
    var connectionPriority = 0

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

    /** Called when a banner fails to load; the screen showing the banner sets it. */
    var bannerCallback: (() -> Unit)? = null

    /** The language screen's interstitial unit id (the bundled interstitial id). */
    var languageInterstitial = ""

    // The success screen's ad turn: set once its ad was shown, and while a status refresh waits for an ad.
    var isShown = false
    var isPending = false

    /** The success screen was opened with SHOULD_SHOW_RATING; its rating sheet uses it up once. */
    var ratingPending = false

    // The servers screen's banner (ServersBannerAction, as ads.config.AdConfig): its ad unit, and whom the banner objects tell whether it loaded.
    val bannerAdUnit get() = serverBannerAdId
    var bannerLoadCallback: ((Any?) -> Unit)?
        get() = ads.BannerAds.callback
        set(value) { ads.BannerAds.callback = value; ads.YandexBanner.callback = value }
}
