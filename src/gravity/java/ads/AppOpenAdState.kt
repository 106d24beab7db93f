package ads

import com.google.android.gms.ads.appopen.AppOpenAd

/** The app-open ad; ads.OpenAdState and the activity callbacks' appOpenAd stand for this object. */
object AppOpenAdState {
    var ad: AppOpenAd? = null
}
