package settings

/** The app's settings object: there is one, made when it is first asked for. */
class AppSettings private constructor() {
    companion object {
        val instance: AppSettings? by lazy { AppSettings() }
    }
}
