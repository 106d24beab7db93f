package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.AdLoadCallback

/** Stand-in for Google Mobile Ads: result of an interstitial load. */
abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
