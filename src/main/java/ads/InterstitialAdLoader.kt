package ads

/** The callback told whether the app's interstitial ad load succeeded (not the SDK loader). */
object InterstitialAdLoader {
    var callback: ((Boolean) -> Unit)? = null
}
