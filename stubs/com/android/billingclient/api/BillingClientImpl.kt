// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
// It talks to no store: the account owns what a0.PurchaseStore holds (nothing unless a test adds it), so it answers unpaid.
package com.android.billingclient.api

import E.CompletionListener
import L3.RequestParams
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

/** The billing client under the member names the app code calls. */
class BillingClientImpl(store: PurchaseStore, context: Context, private val listener: PurchasesUpdatedListener) : BillingClient() {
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

    /** Logs a refused or failed request. */
    fun j(record: String) {
        Log.w("BillingClient", record)
    }
    // The public names of the calls above, and the requests only the public API makes.

    override val isReady: Boolean get() = b()

    override fun startConnection(listener: BillingClientStateListener) = e(listener)

    override fun endConnection() = a()

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        if (!b()) {
            listener.onPurchaseChecked(y_2.j)
            return
        }
        val request = RequestParams(4).apply { c = params.purchaseToken }
        if (i(r_2(this, request, listener, 4), 30000L, CompletionListener(27, this, listener), f()) == null) {
            listener.onPurchaseChecked(h())
        }
    }

    /** The store sells nothing here: a flow ends at once as "item unavailable", and no purchase is made. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!b()) return y_2.j
        val result = BillingResult(4, "Item is unavailable for purchase.")
        f().post { listener.onPurchasesUpdated(result, null) }
        return result
    }

    /** What the account owns (a0.PurchaseStore), delivered on the calling thread's looper. */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!b()) {
            listener.onQueryPurchasesResponse(y_2.j, emptyList())
            return
        }
        val owned = synchronized(PurchaseStore.owned) { ArrayList(PurchaseStore.owned) }
        f().post { listener.onQueryPurchasesResponse(BillingResult(0, ""), owned) }
    }

    /** The stand-in store lists no products, so every query answers OK with an empty list. */
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!b()) {
            listener.onProductDetailsResponse(y_2.j, ArrayList())
            return
        }
        f().post { listener.onProductDetailsResponse(BillingResult(0, ""), ArrayList()) }
    }
}
