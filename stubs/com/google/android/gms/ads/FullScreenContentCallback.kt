package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads: events of a shown full-screen ad. */
abstract class FullScreenContentCallback {
    open fun onAdClicked() {
    }

    open fun onAdDismissedFullScreenContent() {
    }

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    open fun onAdImpression() {
    }

    open fun onAdShowedFullScreenContent() {
    }
}
