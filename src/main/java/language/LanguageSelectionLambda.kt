/*
 * Handles callbacks for the language screen by branch: branch 0 records the chosen language's code
 * in currentLocale for LanguageAdLambda to save later, and the other branches take an ad-loaded
 * Boolean and post LanguageRunnable(fragment, 1) when it is true.
 */
package language

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LanguageModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment

import app.ui.binding.FragmentLanguageBinding
import util.invisible

class LanguageSelectionLambda(val fragment: LanguageFragment, val branch: Int) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (branch) {
            0 -> { fragment.currentLocale = (value as LanguageModel).code }
            1 -> {
                val loaded = value as Boolean
                // Only branch 1 hides adHolder when loading failed; the else branch does nothing
                // on false.
                if (loaded) fragment.view?.post(LanguageRunnable(fragment, 1))
                else (fragment.binding as FragmentLanguageBinding).adHolder.invisible()
            }
            else -> if (value as Boolean) fragment.view?.post(LanguageRunnable(fragment, 1))
        }
        return Unit
    }
}
