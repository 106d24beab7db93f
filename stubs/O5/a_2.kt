// Stand-in for Unity Ads' SCAR request builder (merged name O5.a_2): builds the AdMob request for an ad string.
package O5

import com.google.android.gms.ads.AdRequest

class a_2 {
    fun a(adString: String): AdRequest = AdRequest.Builder().setAdString(adString).build()
}
