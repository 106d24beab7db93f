/*
 * Fills the static ad holders named here with fresh objects and runs DeferredTask(0). It then
 * checks that each native ad was destroyed exactly once, the banner lost its listener, the Yandex
 * banners lost their child views, and every holder and loader callback reads null. A second test
 * marks the event-queue class as crashing through FacebookSafeRunner and runs DeferredTask(9). It
 * then removes the mark by reflection so the shared set is left as it was found.
 */
package app.tasks

import ads.AdLoaderState
import ads.BannerAds
import ads.ExitAdLoader
import ads.ExitNativeAd
import ads.InterstitialAdLoader
import ads.ListNativeAd
import ads.NativeAdStore
import ads.RewardedAdLoader
import ads.YandexBanner
import ads.YandexListBannerAd
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import safety.FacebookSafeRunner

/** The VPN app's ad release (VPNActivity.releaseAdResources is DeferredTask(0)), and the event queue's app-settings refresh (kind 9). */
@RunWith(RobolectricTestRunner::class)
class DeferredTaskTest {
    /**
     * Counts destroy() calls so the test can require exactly one per ad; the content fields stay
     * null because only destroy matters.
     */
    private class CountingNativeAd : NativeAd() {
        var destroyed = 0
        override val headline: String? = null
        override val body: String? = null
        override val callToAction: String? = null
        override val icon: Image? = null
        override val mediaContent: MediaContent? = null
        override fun destroy() {
            destroyed++
        }
    }

    @Test
    fun kindZeroDestroysAndClearsTheCachedAds() {
        val context = RuntimeEnvironment.getApplication()
        // Four separate instances, one for each native holder, so each holder's release is counted
        // on its own.
        val nativeAds = List(4) { CountingNativeAd() }
        AdLoaderState.nativeAd = nativeAds[0]
        NativeAdStore.nativeAd = nativeAds[1]
        ListNativeAd.ad = nativeAds[2]
        ExitNativeAd.ad = nativeAds[3]
        // Any listener will do; the only check is that the task sets it back to null.
        val banner = AdView(context).apply { adListener = object : AdListener() {} }
        BannerAds.banner = banner
        // Each Yandex banner gets one child, so being emptied shows up as a childCount of 0.
        val yandexBanners = List(2) { BannerAdView(context).apply { addView(View(context)) } }
        YandexBanner.bannerView = yandexBanners[0]
        YandexListBannerAd.ad = yandexBanners[1]
        // Non-null callbacks give the task something to clear.
        InterstitialAdLoader.callback = {}
        RewardedAdLoader.callback = {}
        ExitAdLoader.callback = {}

        DeferredTask(0).run()

        nativeAds.forEach { assertEquals(1, it.destroyed) }
        assertNull(banner.adListener)
        yandexBanners.forEach { assertEquals(0, it.childCount) }
        assertNull(AdLoaderState.nativeAd)
        assertNull(NativeAdStore.nativeAd)
        assertNull(ListNativeAd.ad)
        assertNull(ExitNativeAd.ad)
        assertNull(BannerAds.banner)
        assertNull(YandexBanner.bannerView)
        assertNull(YandexListBannerAd.ad)
        assertNull(InterstitialAdLoader.callback)
        assertNull(RewardedAdLoader.callback)
        assertNull(ExitAdLoader.callback)
    }

    @Test
    fun kindNineRunsWhileTheEventQueueIsMarkedCrashing() {
        val queue = com.facebook.appevents.h_2::class.java
        // Reporting a throwable for the queue class adds it to FacebookSafeRunner's crashing set,
        // which the finally block later cleans.
        FacebookSafeRunner.handleThrowable(queue, IllegalStateException())
        try {
            // The test has no assertion: it passes as long as kind 9 throws nothing while the mark
            // is set.
            DeferredTask(9).run()
        } finally {
            // crashing is a private static set, so it is read with get(null) after making the
            // field accessible; this cleanup runs even if the task throws.
            val crashing = FacebookSafeRunner::class.java.getDeclaredField("crashing").apply { isAccessible = true }
            (crashing.get(null) as MutableSet<*>).remove(queue)
        }
    }
}
