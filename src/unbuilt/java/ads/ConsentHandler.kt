/*
 * Acts on the consent result. When ConsentState says ads may be requested, it launches two
 * background blocks, reports true to both the supplied callback and App_state.consentListener, and
 * logs consent_form_shown. Otherwise both listeners receive false.
 */
package ads

import analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.H_2
import app.jobs.Coroutines
import app.jobs.DispatcherHolder
import app.jobs.ScopeUtils
import app.tasks.ConfigLambda
import appstate.App_state
import consent.ConsentStatusListener

class ConsentHandler(private val activity: H_2,private val callback: ConfigLambda)
    : ConsentStatusListener {
    @SuppressLint("SuspiciousIndentation")
     override fun onConsentStatus() {
           val consentInformation = ConsentState.consentInformation
           // A null consentInformation counts as not allowed, because the comparison with true
           // then fails.
           if (consentInformation?.canRequestAds() == true) {
               val applicationContext = activity.applicationContext

                        Coroutines.launch(ScopeUtils.scope(DispatcherHolder.backgroundDispatcher), null, SaveConsentBlock(applicationContext), 3)
                        Coroutines.launch(ScopeUtils.scope(DispatcherHolder.backgroundDispatcher), null, ShowConsentFormBlock(activity), 3)

               callback.invoke(true)
               App_state.consentListener.invoke(true)

               // An exception while logging is swallowed. Both listeners were already called
               // before this point, so they are unaffected.
               try {
                   AnalyticsLogger.myFirebaseAnalytics.logEvent("consent_form_shown", Bundle().apply {
                       putString("consent_form_shown", "consent_form_shown")
                   })
               } catch (e: Exception) {
                   // Analytics may not be set up yet
               }
           } else {
               callback.invoke(false)
               App_state.consentListener.invoke(false)
           }
       }

}
