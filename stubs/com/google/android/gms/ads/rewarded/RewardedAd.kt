// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardedAd): not the SDK, only the members the apps call.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.FullScreenContentCallback

abstract class RewardedAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
}
