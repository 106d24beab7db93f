// Stand-in for a string helper merged into the Google Mobile Ads SDK (merged name a_2): starts a builder with
// three parts.
package com.google.android.gms.ads.nonagon.signalgeneration

object a_2 {
    @JvmStatic
    fun l(first: String, second: String, third: String): StringBuilder = StringBuilder(first).append(second).append(third)
}
