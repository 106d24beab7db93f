// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
// It talks to no store: the account owns what a0.PurchaseStore holds (nothing unless a test adds it), so it answers unpaid.
package com.android.billingclient.api

import a0.PurchaseStore
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

/** The billing client under the member names the app code calls. */
class BillingClientImpl(store: PurchaseStore, context: Context, listener: PurchasesUpdatedListener) {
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
     * queryPurchasesAsync: answers on the calling thread's looper with what the account owns (the
     * stand-in's store); a client that is not connected answers SERVICE_DISCONNECTED with nothing.
     */
    fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        if (!b()) {
            listener.onQueryPurchasesResponse(y_2.j, emptyList())
            return
        }
        val owned = synchronized(PurchaseStore.owned) { PurchaseStore.owned.toList() }
        f().post { listener.onQueryPurchasesResponse(BillingResult(0, ""), owned) }
    }

    /** Logs a refused or failed request. */
    fun j(record: String) {
        Log.w("BillingClient", record)
    }
}
