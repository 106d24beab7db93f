package settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the language screen. The screens that open it pass "isFirst" (first run: the
 * screen leads on to the privacy policy), which the screen reads as [showLanguage].
 */
data class LanguagesViewModel(val showLanguage: Boolean = false) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putBoolean("isFirst", showLanguage) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguagesViewModel {
            bundle.classLoader = LanguagesViewModel::class.java.classLoader
            return LanguagesViewModel(bundle.getBoolean("isFirst", false))
        }
    }
}
