// Stand-in for Unity Ads' ShowOperationState: one show of a placement and the listener told how it goes. Only the
// members the apps call.
package com.unity3d.services.ads.operation.show

import com.unity3d.ads.UnityAds

class ShowOperationState(@JvmField val placementId: String?, @JvmField val listener: UnityAds.IUnityAdsShowListener?) {
    companion object {
        /** The ad of [placementId] started showing. */
        @JvmStatic
        fun b(state: ShowOperationState, placementId: String) {
            state.listener?.onUnityAdsShowStart(placementId)
        }

        /** The ad ended as [completion]. */
        @JvmStatic
        fun d(state: ShowOperationState, completion: UnityAds.UnityAdsShowCompletionState) {
            state.listener?.onUnityAdsShowComplete(state.placementId, completion)
        }
    }
}
