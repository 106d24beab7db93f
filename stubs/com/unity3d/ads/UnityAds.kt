// Stand-in for Unity Ads' UnityAds: only the types the apps name.
package com.unity3d.ads

object UnityAds {
    /** How a shown ad ended. */
    enum class UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }

    /** Told how showing an ad goes. */
    interface IUnityAdsShowListener {
        fun onUnityAdsShowStart(placementId: String?)

        fun onUnityAdsShowComplete(placementId: String?, state: UnityAdsShowCompletionState)
    }
}
