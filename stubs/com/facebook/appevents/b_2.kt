// Stand-in for the Facebook SDK's AccessTokenAppIdPair (merged name b_2): the access token and the
// application id app events are queued under.
package com.facebook.appevents

data class b_2(@JvmField val a: String?, @JvmField val b: String)
