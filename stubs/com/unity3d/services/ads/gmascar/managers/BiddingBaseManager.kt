// Stand-in for Unity Ads' GMA bidding manager (merged static c runs its start step).
package com.unity3d.services.ads.gmascar.managers

abstract class BiddingBaseManager {
    abstract fun start()

    companion object {
        @JvmStatic
        fun c(manager: BiddingBaseManager) = manager.start()
    }
}
