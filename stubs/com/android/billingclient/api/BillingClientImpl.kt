// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
// It talks to no store: the account owns what a0.PurchaseStore holds (nothing unless a test adds it), so it answers unpaid.
package com.android.billingclient.api

import a0.PurchaseStore
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import org.json.JSONObject

/** The billing client under the member names the app code calls. */
class BillingClientImpl(store: PurchaseStore, val context: Context, val listener: PurchasesUpdatedListener) {
    /** The main-thread handler results are delivered on. */
    val c = Handler(Looper.getMainLooper())

    /** Whether the connected service accepts acknowledgements (billing API 9). */
    var l = false

    // 0 disconnected, 2 connected, 3 closed for good
    private var state = 0
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "PlayBillingLibrary").apply { isDaemon = true } }

    /** isReady */
    fun b(): Boolean = state == 2

    /** startConnection: the service connects at once with an OK result; a closed client can't be reused. */
    fun e(stateListener: BillingClientStateListener) {
        if (b()) {
            stateListener.onBillingSetupFinished(BillingResult(0, ""))
        } else if (state == 3) {
            Log.w("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            stateListener.onBillingSetupFinished(y_2.j)
        } else {
            state = 2
            l = true
            f().post { stateListener.onBillingSetupFinished(BillingResult(0, "")) }
        }
    }

    /** endConnection */
    fun a() {
        state = 3
        l = false
        executor.shutdownNow()
    }

    /** The handler of the calling thread's looper, else the main one. */
    fun f(): Handler = Looper.myLooper()?.let { Handler(it) } ?: c

    /** The result for a request that could not be scheduled. */
    fun h(): BillingResult = if (b()) BillingResult(6, "An internal error occurred.") else y_2.j

    /** Runs [request] on the billing thread; if it is not done after [timeoutMillis], cancels it and runs [onTimeout] on [handler]. */
    fun i(request: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?, handler: Handler): Future<*>? {
        val future = try {
            executor.submit(request)
        } catch (e: RejectedExecutionException) {
            Log.w("BillingClient", "Async task throws exception!", e)
            return null
        }
        handler.postDelayed({
            if (!future.isDone && !future.isCancelled) {
                future.cancel(true)
                Log.w("BillingClient", "Async task is taking too long, cancel it!")
                onTimeout?.run()
            }
        }, (timeoutMillis * 0.95).toLong())
        return future
    }

    /**
     * queryProductDetailsAsync: the listener gets, on the main thread, the products of the store's catalogue
     * whose ids are asked for (an unknown id is left out, as Play does).
     */
    fun queryProductDetailsAsync(productIds: List<String>, listener: ProductDetailsResponseListener) {
        if (!b()) {
            c.post { listener.onProductDetailsResponse(y_2.j, ArrayList()) }
            return
        }
        val found = PurchaseStore.catalogue
            .map { JSONObject(it).put("packageName", context.packageName).toString() }
            .map { ProductDetails(it) }
            .filter { it.c in productIds }
        c.post { listener.onProductDetailsResponse(BillingResult(0, ""), found.toMutableList()) }
    }

    /** queryPurchasesAsync: the listener gets, on the main thread, what the account owns of that type (subscriptions renew, one-time products do not). */
    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        if (!b()) {
            c.post { listener.onQueryPurchasesResponse(y_2.j, emptyList()) }
            return
        }
        val purchases = synchronized(PurchaseStore.owned) {
            PurchaseStore.owned.filter { purchase -> purchase.c.optBoolean("autoRenewing") == (productType == "subs") }
        }
        c.post { listener.onQueryPurchasesResponse(BillingResult(0, ""), purchases) }
    }

    /**
     * launchBillingFlow for one product and offer. Play's purchase sheet can't be shown here, so no payment is
     * made: the flow ends as if the user closed the sheet (USER_CANCELED), or with ITEM_ALREADY_OWNED when the
     * account already holds the product. The outcome reaches the PurchasesUpdatedListener on the main thread.
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, offerToken: String?): BillingResult {
        if (!b()) {
            return y_2.j
        }
        if (productDetails.h != null && offerToken.isNullOrEmpty()) {
            return BillingResult(5, "offerToken is required for constructing ProductDetailsParams for subscriptions.")
        }
        val owned = synchronized(PurchaseStore.owned) {
            PurchaseStore.owned.any { purchase ->
                val products = purchase.c.optJSONArray("productIds")
                (products != null && (0 until products.length()).any { products.getString(it) == productDetails.c }) ||
                    purchase.c.optString("productId") == productDetails.c
            }
        }
        val outcome = if (owned) BillingResult(7, "Item is already owned.") else BillingResult(1, "User canceled.")
        Log.i("BillingClient", "Purchase flow for ${productDetails.c} ended: $outcome")
        c.post { listener.onPurchasesUpdated(outcome, null) }
        return BillingResult(0, "")
    }

    /** Logs a refused or failed request. */
    fun j(record: String) {
        Log.w("BillingClient", record)
    }
}
