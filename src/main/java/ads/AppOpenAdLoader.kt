package ads

/** The callback told whether the app's app-open ad load succeeded (not the SDK loader). */
object AppOpenAdLoader {
    var callback: ((Boolean) -> Unit)? = null
}
