package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads: result of a full-screen ad load. */
abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {
    }

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {
    }
}
