package ads

/** The callback told whether the app's rewarded ad load succeeded (not the SDK loader). */
object RewardedAdLoader {
    var callback: ((Boolean) -> Unit)? = null
}
