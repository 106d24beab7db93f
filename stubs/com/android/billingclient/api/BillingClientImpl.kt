// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
// It talks to no store: the account owns what a0.PurchaseStore holds (nothing unless a test adds it), so it answers unpaid.
package com.android.billingclient.api

import E.CompletionListener
import L3.RequestParams
import a0.PurchaseStore
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import org.json.JSONObject

/** The billing client under the member names the app code calls. */
class BillingClientImpl(store: PurchaseStore, val context: Context, val listener: PurchasesUpdatedListener) : BillingClient() {
    /** The main-thread handler results are delivered on. */
    val c = Handler(Looper.getMainLooper())

    /** Whether the connected service accepts acknowledgements (billing API 9). */
    var l = false

    /** What the connected Play Store supports: subscriptions (i), extra buy params (k), offer id tokens (m),
     *  per-package purchases (n), multi-item purchases (o), ProductDetails (p), alternative billing (u, off). */
    var i = false
    var k = false
    var m = false
    var n = false
    var o = false
    var p = false
    var u = false

    /** The library version the client reports to Play. */
    val b = "6.0.1-stand-in"

    /** The client's connection to Play's billing service. */
    var d: BillingServiceConnection? = null

    /** The app context. */
    val e: Context get() = context

    /** Hears the outcome of Play's purchase sheet. */
    private val purchasesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            g(BillingResult(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE") ?: ""),
                intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST")?.map { Purchase(it) })
        }
    }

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
            i = true
            k = true
            m = true
            n = true
            o = true
            p = true
            d = BillingServiceConnection().apply { b = BillingService(context) }
            val filter = IntentFilter(ProxyBillingActivity.ACTION_PURCHASES_UPDATED)
            if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(purchasesReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            else context.registerReceiver(purchasesReceiver, filter)
            f().post { stateListener.onBillingSetupFinished(BillingResult(0, "")) }
        }
    }

    /** endConnection */
    fun a() {
        if (state == 2) context.unregisterReceiver(purchasesReceiver)
        state = 3
        l = false
        d = null
        executor.shutdownNow()
    }

    /** Tells the PurchasesUpdatedListener, on the main thread, how a purchase flow ended (and what it bought). */
    fun g(result: BillingResult, purchases: List<Purchase>? = null) {
        Log.i("BillingClient", "Purchase flow ended: $result")
        c.post { listener.onPurchasesUpdated(result, purchases) }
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
     * launchBillingFlow for one product and offer: asks Play's billing service for the purchase sheet and opens it.
     * The outcome reaches the PurchasesUpdatedListener on the main thread: a refusal at once (ITEM_ALREADY_OWNED
     * when the account holds the product), else from the sheet, which takes no payment here (USER_CANCELED).
     */
    fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, offerToken: String?): BillingResult {
        val service = d?.b
        if (!b() || service == null) {
            return y_2.j
        }
        if (productDetails.h != null && offerToken.isNullOrEmpty()) {
            return BillingResult(5, "offerToken is required for constructing ProductDetailsParams for subscriptions.")
        }
        val extraParams = Bundle().apply { putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", arrayListOf(offerToken)) }
        val reply = service.getBuyIntent(productDetails.c, productDetails.d, extraParams)
        val code = reply.getInt("RESPONSE_CODE")
        if (code != 0) {
            val result = BillingResult(code, reply.getString("DEBUG_MESSAGE") ?: "")
            g(result)
            return result
        }
        activity.startActivity(
            Intent(activity, ProxyBillingActivity::class.java).putExtra("BUY_INTENT", reply.getParcelable<PendingIntent>("BUY_INTENT"))
        )
        return BillingResult(0, "")
    }

    /** Logs a refused or failed request. */
    fun j(record: String) {
        Log.w("BillingClient", record)
    }

    // The public names of the calls above, as the second app calls them.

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

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val product = params.productDetailsParamsList.first()
        return launchBillingFlow(activity, product.productDetails, product.offerToken)
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) =
        queryPurchasesAsync(params.productType, listener)

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) =
        queryProductDetailsAsync(params.productList.map { it.productId }, listener)
}

/** The name the obfuscated app code gives [BillingClientImpl]. */
typealias b_2 = BillingClientImpl
