package app.connect

/** ConnectScreenAction under the name postConnectNavigationContinuation uses (kind 1: the banner area). */
typealias ConnectFragmentAction = ConnectScreenAction

/** The banner-load callback (kind 0) is AdVisibilityCallback's banner kind. */
typealias BannerCallback = AdVisibilityCallback

/** The (fragment, activity, kind) action ConnectionStatusCollector runs on ERROR/UNKNOWN: AdSetupAction (kind 0 shows RatingDialog, whose result retries or reports). */
typealias ConnectFragmentActivityAction = AdSetupAction
