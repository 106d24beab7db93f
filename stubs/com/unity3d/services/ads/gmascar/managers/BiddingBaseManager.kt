// Stand-in for Unity Ads' GMA-SCAR BiddingBaseManager: keeps the outcome of a signal collection for the next bid
// token. Only the members the apps call.
package com.unity3d.services.ads.gmascar.managers

import com.unity3d.services.ads.gmascar.models.BiddingSignals

open class BiddingBaseManager {
    /** The signals last collected, null before any or after a failure. */
    @JvmField
    var signals: BiddingSignals? = null

    /** Why the last collection failed, null after a success. */
    @JvmField
    var failureReason: String? = null

    companion object {
        /** The signals were collected. */
        @JvmStatic
        fun a(manager: BiddingBaseManager, signals: BiddingSignals) {
            manager.signals = signals
            manager.failureReason = null
        }

        /** The collection failed for [reason]. */
        @JvmStatic
        fun b(manager: BiddingBaseManager, reason: String) {
            manager.signals = null
            manager.failureReason = reason
        }

        // DispatchRunnable's last kind: a new collection starts, so the last outcome is dropped.
        @JvmStatic
        fun c(manager: BiddingBaseManager) {
            manager.signals = null
            manager.failureReason = null
        }
    }
}
