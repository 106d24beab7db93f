package app.tasks

import app.config.AdConfig
import app.flags.AdFlags

/** A load result handed on by kind: 19 tells the language screen's waiters whether the native ad loaded. */
class ResultCallback(private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        AdConfig.feedbackCallback?.invoke(loaded)
        AdFlags.languageSelection?.invoke(loaded)
    }
}
