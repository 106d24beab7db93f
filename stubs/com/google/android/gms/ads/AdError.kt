// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdError): not the SDK, only the members the apps call.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "{ Code: $code, Message: $message, Domain: $domain }"
}
