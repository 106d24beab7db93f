// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError): not the SDK, only the members the apps call.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
