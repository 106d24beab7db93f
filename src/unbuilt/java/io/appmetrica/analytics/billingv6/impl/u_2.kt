/*
 * Chooses which BillingInfo entries from a purchase history are sent, keeping the input order.
 * Before the first in-app check, in-app purchases older than firstCollectingInappMaxAgeSeconds are
 * dropped and nothing is compared with saved data. In every other case an entry is dropped when a
 * saved entry has the same purchase token, unless it is a subscription last sent at least
 * sendFrequencySeconds ago.
 */
package io.appmetrica.analytics.billingv6.impl

import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.ProductType
import io.appmetrica.analytics.billinginterface.internal.config.BillingConfig
import io.appmetrica.analytics.billinginterface.internal.storage.BillingInfoManager
import io.appmetrica.analytics.billinginterface.internal.update.UpdatePolicy
import io.appmetrica.analytics.coreutils.internal.time.SystemTimeProvider
import java.util.concurrent.TimeUnit

class u_2(
    @JvmField val a: SystemTimeProvider = SystemTimeProvider()
) : UpdatePolicy {

    override fun getBillingInfoToUpdate(
        config: BillingConfig,
        map: Map<String, BillingInfo>,
        manager: BillingInfoManager
    ): Map<String, BillingInfo> {
        val result: MutableMap<String, BillingInfo> = LinkedHashMap()

        for (entry in map.entries) {
            val newInfo = entry.value
            // The clock is read again for each entry.
            val currentTime = a.currentTimeMillis()

            if (newInfo.type == ProductType.INAPP && !manager.isFirstInappCheckOccurred) {
                // For example, with a limit of 259200 seconds, a purchase made four days ago
                // (345600000 ms) exceeds 259200000 ms and is skipped.
                if (currentTime - newInfo.purchaseTime >
                    TimeUnit.SECONDS.toMillis(config.firstCollectingInappMaxAgeSeconds)
                ) {
                    continue
                }
            } else {
                val savedInfo = manager[newInfo.productId]
                // For example, with sendFrequencySeconds of 86400, a subscription with the same
                // token sent one hour ago is skipped, but one sent 25 hours ago is kept. UNKNOWN
                // types follow the same rule as in-app purchases.
                if (savedInfo != null &&
                    savedInfo.purchaseToken == newInfo.purchaseToken &&
                    (newInfo.type != ProductType.SUBS
                            || currentTime - savedInfo.sendTime <
                            TimeUnit.SECONDS.toMillis(config.sendFrequencySeconds))
                ) {
                    continue
                }
            }
            result[entry.key] = entry.value
        }
        return result
    }
}
