package consent

import android.content.Context
import app.config.AdConfig
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope

/** Initialises the Mobile Ads SDK once consent allows ads. */
class MobileAdsInitTask(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!AdConfig.mobileAdsInitialized.getAndSet(true)) {
            MobileAds.initialize(context)
        }
    }
}
