package ads

/** The callback told whether the app's exit native ad load succeeded (not the SDK loader). */
object ExitAdLoader {
    var callback: ((Boolean) -> Unit)? = null
}
