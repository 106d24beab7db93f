// Stand-in for Unity Ads' GMA-SCAR BiddingSignals: the rewarded and interstitial signals collected for a bid.
package com.unity3d.services.ads.gmascar.models

class BiddingSignals(@JvmField val rvSignal: String?, @JvmField val interstitialSignal: String?)
