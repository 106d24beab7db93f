/*
 * Turns an AdValue into a paid_ad_impression analytics event. valueMicros is divided by 1,000,000,
 * so 1,250,000 micros is logged as 1.25 in the ad's currencyCode.
 */
package ads

import app.analytics.AnalyticsLogger
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics

class PaidImpressionLogger (private val adValue: AdValue) {

    fun log() {
        val valueInCurrency = adValue.valueMicros / 1000000.0
        val currencyCode = adValue.currencyCode

        val bundle = Bundle()
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, valueInCurrency)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)

        AnalyticsLogger.myFirebaseAnalytics.logEvent("paid_ad_impression", bundle)
    }
}
