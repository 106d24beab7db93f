// Stand-in for Unity Ads' implementation (merged static a): with no Unity SDK initialised there is no token.
package com.unity3d.services.ads

import com.unity3d.ads.IUnityAdsTokenListener

object UnityAdsImplementation {
    @JvmStatic
    fun a(listener: IUnityAdsTokenListener) = listener.onUnityAdsTokenReady(null)
}
