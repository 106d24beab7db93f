// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MediaContent): not the SDK, only the members the apps call.
package com.google.android.gms.ads

import android.graphics.drawable.Drawable

interface MediaContent {
    val mainImage: Drawable?
}
