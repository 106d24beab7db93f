package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads: an error with its code, message and domain. */
open class AdError(val code: Int, val message: String, val domain: String)
