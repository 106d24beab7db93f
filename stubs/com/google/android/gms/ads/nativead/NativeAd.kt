package com.google.android.gms.ads.nativead

/** Stand-in for Google Mobile Ads: a loaded native ad (no stand-in load ever produces one). */
abstract class NativeAd
