package ads

import app.handlers.InterstitialLoadListener
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdEventListener

/**
 * Yandex ad listeners chosen by kind: 12 is the interstitial load (its result goes to
 * InterstitialAdState, as InterstitialLoadListener(12) does), 13 the exit sheet's native ad, whose
 * events need nothing done.
 */
class AdListenerFactory(private val kind: Int) :
    InterstitialAdLoadListener by InterstitialLoadListener(kind), NativeAdEventListener {

    override fun onAdClicked() {}

    override fun onImpression(data: ImpressionData?) {}

    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}
}
