package ads

/** The callback told whether the app's native ad load succeeded (not the SDK loader). */
object NativeAdLoader {
    var callback: ((Boolean) -> Unit)? = null
}
