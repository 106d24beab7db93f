package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads: hears how a banner load ends. */
abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(error: LoadAdError) {}
}
