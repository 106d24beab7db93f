// Stand-in for Google Mobile Ads (com.google.android.gms.ads.OnPaidEventListener): not the SDK, only the members the apps call.
package com.google.android.gms.ads

/** Told what an ad impression earned. */
fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
