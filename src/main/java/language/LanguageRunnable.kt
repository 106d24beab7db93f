package language

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment

/** Posted on the language screen's view once an ad has loaded; runs LanguageAdLambda's [kind] (1 shows the native ad). */
class LanguageRunnable(val fragment: LanguageFragment, val kind: Int) : Runnable {
    override fun run() {
        LanguageAdLambda(fragment, kind).invoke()
    }
}
