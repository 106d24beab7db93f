/*
 * Holds one Play Billing connection for the subscription screens and publishes results as
 * LiveData. `init` connects to the store. On success it marks billing ready, loads the
 * subscriptions the account owns into `purchasesLiveData`, and loads product details for
 * `subscriptionSkus` into `productDetailsLiveData`. New purchases come back through
 * `onPurchasesUpdated`, which publishes them and acknowledges each one. Every acknowledgement that
 * succeeds is posted to `purchaseResultLiveData`. `combinedSource` turns the purchase list into an
 * owned or not-owned flag, and `onCleared` closes the connection.
 */
package com.valtavo.gravity.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.Transformations
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.valtavo.gravity.utils.GravityApplication
import state.AppState

@Suppress("MemberVisibilityCanBePrivate", "unused")
class BillingHelper(context: GravityApplication) : ViewModel(), PurchasesUpdatedListener {
    companion object {
        /**
         * These ids are queried as subscription products. Their details are stored by product id,
         * so the order of this list does not affect lookups.
         */
        val subscriptionSkus = listOf(
            "sep24a_yearly_freetrial",
            "sep24connection_weekly_notrial",
            "sep24connection_monthly_notrial",
            "sep24connection_yearly_freetrial",
            "sep24b_weekly_notrial",
            "sep24b_monthly_notrial",
            "sep24b_yearly_freetrial"
        )
    }

    var billingState = 2
    /**
     * Receives a `List<Purchase>`, either from the owned-purchases query or from
     * `onPurchasesUpdated`. The transform below casts it back to a list.
     */
    val purchasesLiveData = MutableLiveData<Any>()
    /**
     * Maps product id to `ProductDetails`, or holds an empty map when the store returns no
     * products.
     */
    val productDetailsLiveData = MutableLiveData<Any>()
    val purchaseResultLiveData = MutableLiveData<Purchase>()
    /**
     * Only ever posted `true`, after a successful setup.
     */
    val loadingLiveData = MutableLiveData<Boolean>()

    /** What the account owns, as the activity observes it; each acknowledged purchase is a billing event. */
    val purchases: LiveData<Any> get() = purchasesLiveData
    val billingEvents: LiveData<Purchase> get() = purchaseResultLiveData

    /** True once the store is connected. */
    val billingReady: LiveData<Boolean> get() = loadingLiveData

    // Builds the billing client with this helper as the purchases listener
    val billingClient: BillingClient = BillingClient.newBuilder(context).setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build()

    // Mediator that follows purchasesLiveData through the transform
    val combinedSource: LiveData<Boolean> = run {
        // A null or empty list gives false. A list with one purchase gives true.
        val transform = { purchases: Any? -> !(purchases as List<*>?).isNullOrEmpty() }
        // The mapping runs only while something observes the result, and it follows each new value
        // of `purchasesLiveData`.
        Transformations.map(purchasesLiveData) { transform(it) }
    }

    // Connects to the store, then loads what the account owns (purchasesLiveData, so combinedSource
    // emits once the store has answered) and the subscription products.
    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Code 0 is the Billing Library's OK response. Any other code returns early, so
                // billing is never marked ready and nothing is queried.
                if (billingResult.responseCode != 0) return
                loadingLiveData.postValue(true)
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build()) { _, list -> purchasesLiveData.postValue(list) }
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(subscriptionSkus.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
                }).build()) { result, list -> onProductDetailsResponse(result, ArrayList(list)) }
            }

            // A lost connection is not re-established here.
            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onCleared() {
        billingClient.endConnection()
    }

    fun acknowledgePurchase(purchase: Purchase?) {
        purchase?.let { acknowledgedPurchase ->
            val json = acknowledgedPurchase.c
            // The default is true, so a purchase with no acknowledged flag is left alone.
            if (!json.optBoolean("acknowledged", true)) {
                // Looks up `token` first and falls back to `purchaseToken`.
                val token = json.optString("token", json.optString("purchaseToken"))
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token).build()

                // Only a result code of 0 posts the purchase. Failed acknowledgements post
                // nothing.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode == 0) {
                        purchaseResultLiveData.postValue(acknowledgedPurchase)
                    }
                }
            }
        }
    }

    @Suppress("deprecation")
    fun launchBillingFlow(productDetails: ProductDetails, activity: FragmentActivity) {
        // Only the first offer is used. For a product listing a trial offer and a base offer, the
        // one listed first is bought.
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
        val params = if (offerToken != null) {
            //an offer token is required for subscriptions or subscriptions with trial-period
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(offerToken).build()
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build()
        } else {
            null
        }
        // When there is no offer token, or the client is not ready, no flow is launched and the
        // caller gets no signal.
        params?.let {
            if (billingClient.isReady) {
                billingClient.launchBillingFlow(activity, it)
            }
        }
    }

    /** Whether the account owns a purchase. */
    val purchaseState: LiveData<Boolean> get() = combinedSource

    fun launchPurchase(offer: ProductDetails, activity: FragmentActivity) = launchBillingFlow(offer, activity)

    fun onProductDetailsResponse(billingResult: BillingResult, list: ArrayList<*>) {
        if (billingResult.responseCode == 0) {
            // `associateBy` keeps the last entry when two details share an id. For example, `[a,
            // b, a']` becomes `{a=a', b=b}`.
            val response = when (list.isNotEmpty()) {
                true -> list.associateBy {
                    (it as ProductDetails).productId
                }

                else -> emptyMap<String, Any?>()
            }
            productDetailsLiveData.postValue(response)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // Any code other than 0, such as the user cancelling, leaves all state unchanged.
        when (billingResult.responseCode == 0) {
            true -> if (!list.isNullOrEmpty()) {
                //Billing Successful
                AppState.purchaseListener?.invoke(true)

                purchasesLiveData.postValue(list)
                // `acknowledgePurchase` skips purchases that are already acknowledged, so only new
                // ones reach the store.
                list.forEach(::acknowledgePurchase)
            }

            else -> Unit
        }
    }

}
