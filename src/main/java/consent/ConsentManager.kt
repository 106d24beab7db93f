package consent

import com.google.android.ump.ConsentInformation

/** The consent state of this run: whether the splash has asked for consent, and the UMP consent information. */
object ConsentManager {
    var isConsentRequested = false
    var consentInformation: ConsentInformation? = null
}
