// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the apps call.
package com.android.billingclient.api

import a0.PurchaseStore
import android.app.Activity
import android.content.Context

/** The billing client under its public names; [newBuilder] gives the stand-in client, [BillingClientImpl]. */
abstract class BillingClient {
    abstract val isReady: Boolean

    abstract fun startConnection(listener: BillingClientStateListener)

    abstract fun endConnection()

    abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)

    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    abstract fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener)

    abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pending: PendingPurchasesParams? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(params: PendingPurchasesParams): Builder = apply { pending = params }

        fun build(): BillingClient {
            val listener = listener ?: throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
            requireNotNull(pending) { "Pending purchases for one-time products must be supported." }
            // Unlike the Play Billing SDK, whose client binds to the Play Store, the client built
            // here contacts no store and answers only from PurchaseStore.
            return BillingClientImpl(PurchaseStore(), context, listener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
