package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads: why an ad did not load. */
class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
