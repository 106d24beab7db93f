// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdValue): not the SDK, only the members the apps call.
package com.google.android.gms.ads

/** What an ad impression earned: [valueMicros] millionths of a unit of [currencyCode]. */
class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)
