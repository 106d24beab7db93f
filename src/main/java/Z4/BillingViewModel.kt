/*
 * Drives a billing client for the premium screen: it connects when constructed, loads the products
 * in PRODUCT_IDS, launches purchases, and publishes and acknowledges the account's purchases.
 * Product results end in onProductDetailsResponse, and purchase flows end in onPurchasesUpdated.
 * checkPurchases queries the store directly. Both purchase paths post to purchasesLiveData, which
 * billingState follows through a transform, and both acknowledge completed purchases. Failed
 * launches and queries go to errorLiveData, and successful acknowledgements post true to
 * billingEvent.
 */
package Z4

import app.ui.BaseIntegrityRepo

import D4.PurchaseTransform

import E.CompletionListener

import L3.RequestParams

import M0.RetryAction

import a0.PurchaseStore

import app.config.AdConfig

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.r_2
import com.android.billingclient.api.w_2
import com.android.billingclient.api.y_2
import com.google.android.gms.internal.play_billing.zzb
import kotlinx.coroutines.flow.MutableStateFlow

class BillingViewModel(context: Context) : BaseIntegrityRepo(), PurchasesUpdatedListener, ProductDetailsResponseListener {
    val billingClient: BillingClientImpl
    /**
     * Set to 3 by each startConnection call, including the one in init, so the 5 never outlives
     * construction.
     */
    var retryCount = 5

    /**
     * Only failed launches and failed purchase queries post here; product-detail and
     * acknowledgement failures do not.
     */
    val errorLiveData = MutableLiveData<Any?>()
    val stateLiveData = MutableLiveData<Any?>()
    /**
     * Posted true only when an acknowledgement returns code 0 and the purchase still passes
     * isPurchased; nothing is posted on failure.
     */
    val billingEvent = MutableLiveData<Boolean>()

    init {
        val purchaseStore = PurchaseStore()
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        billingClient = BillingClientImpl(purchaseStore, context, this)
        startConnection()
    }

    /** The products of the premium screen's plans, once loaded. */
    data class ProductsState(val monthlyProductDetails: ProductDetails? = null, val yearlyProductDetails: ProductDetails? = null)

    val state = MutableStateFlow(ProductsState())

    /** Whether the user holds a purchase (the premium flag derived from the purchases). */
    val status get() = billingState

    /** The purchases the account holds, after a check or a restore. */
    val purchaseHolder get() = purchasesLiveData

    /** Asks the store for the premium products; they arrive in onProductDetailsResponse. */
    fun loadProducts() {
        billingClient.queryProductDetailsAsync(PRODUCT_IDS, this)
    }

    /** Buys [productDetails] with the offer [offerId], or its monthly base plan when [offerId] is empty; the outcome arrives in onPurchasesUpdated. */
    fun launchPurchase(activity: Activity, productDetails: ProductDetails, offerId: String) {
        // The first matching entry of h wins; if h is null or nothing matches, the flow is
        // launched with null. With an empty offerId, c.b[0] throws for an entry whose list is
        // empty.
        val offer = productDetails.h?.firstOrNull { if (offerId.isNotEmpty()) it.a == offerId else it.a == null && it.c.b[0].b == "P1M" }
        val result = billingClient.launchBillingFlow(activity, productDetails, offer?.b)
        if (result.a != 0) {
            errorLiveData.postValue(result)
        }
    }

    /** Reads the purchases the account holds: they set the premium flag, and one not yet acknowledged is acknowledged. */
    fun checkPurchases() {
        // Only "subs" purchases are queried; on a non-zero code purchasesLiveData is left as it
        // was.
        billingClient.queryPurchasesAsync("subs") { billingResult, purchases ->
            if (billingResult.a == 0) {
                purchasesLiveData.postValue(purchases)
                // Each purchase passing isPurchased is handed on, and acknowledgePurchase itself
                // returns early for ones already acknowledged.
                purchases.filter { isPurchased(it) }.forEach { acknowledgePurchase(it) }
            } else {
                errorLiveData.postValue(billingResult)
            }
        }
    }

    fun restorePurchases() = checkPurchases()

    companion object {
        // onProductDetailsResponse looks both strings up again, so renaming one here needs the
        // same change there.
        val PRODUCT_IDS = listOf("mar25_splash_yearly", "mar25_ondemand_iap")

    }

    fun acknowledgePurchase(purchase: Purchase) {
        // A missing "acknowledged" field defaults to true, so such a purchase counts as
        // acknowledged and is skipped.
        if (!purchase.c.optBoolean("acknowledged", true)) {
            // Reads "token", falling back to "purchaseToken"; with both missing the token is empty
            // and the empty-token branch below reports it.
            val token = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val params = RequestParams(4)
            params.c = token
            // Each of the four failure branches below calls this directly with the same result it
            // passes to client.j.
            val listener = AcknowledgePurchaseResponseListener { if (it.a == 0 && isPurchased(purchase)) billingEvent.postValue(true) }
            val client = billingClient
            if (!client.b()) {
                val result = y_2.j
                client.j(w_2.a(2, 3, result))
                listener.onPurchaseChecked(result)
            } else if (TextUtils.isEmpty(params.c)) {
                zzb.zzk("BillingClient", "Please provide a valid purchase token.")
                val result = y_2.g
                client.j(w_2.a(26, 3, result))
                listener.onPurchaseChecked(result)
            } else if (!client.l) {
                val result = y_2.b
                client.j(w_2.a(27, 3, result))
                listener.onPurchaseChecked(result)
            } else if (client.i(r_2(client, params, listener, 4), 30000L, CompletionListener(27, client, listener), client.f()) == null) {
                val result = client.h()
                client.j(w_2.a(25, 3, result))
                listener.onPurchaseChecked(result)
            }
        }
    }

    fun startConnection() {
        retryCount = 3
        billingClient.e(RetryAction(this, 21))
    }

    override fun onCleared() {
        billingClient.a()
        super.onCleared()
    }
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        if (billingResult.a == 0 && productDetailsList.isNotEmpty()) {
            // Convert list to map for easy lookup
            val detailsMap = productDetailsList.associateBy(ProductDetails::c)
            // The monthly slot takes "mar25_ondemand_iap" and the yearly slot
            // "mar25_splash_yearly"; an ID absent from the response leaves its slot null.
            state.value = ProductsState(detailsMap["mar25_ondemand_iap"], detailsMap["mar25_splash_yearly"])

            // Emit the product details to LiveData
            productDetailsLiveData.postValue(detailsMap)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A non-zero code or a null or empty list is ignored: nothing reaches errorLiveData or
        // purchasesLiveData.
        if (billingResult.a == 0 && !purchases.isNullOrEmpty()) {
            // Handle successful purchase; pending purchases grant nothing until they complete
            val completedPurchases = purchases.filter { isPurchased(it) }
            if (completedPurchases.isNotEmpty()) {
                // Fires at most once per update however many purchases completed, and is skipped
                // while premiumCallback is null.
                AdConfig.premiumCallback?.invoke(true)
            }
            // Pending purchases are posted too, so billingState sees the full list.
            purchasesLiveData.postValue(purchases)



            purchases.forEach { purchase ->
                val obfuscatedAccountId = purchase.c.optString("obfuscatedAccountId")
                val obfuscatedProfileId = purchase.c.optString("obfuscatedProfileId")
                val purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
                val orderId = purchase.c.optString("orderId")
                val hasOrderId = !TextUtils.isEmpty(orderId)
                val packageName = purchase.c.optString("packageName")
                val purchasesText = purchases.toString()
                if (isPurchased(purchase)) {
                    acknowledgePurchase(purchase)
                }
            }

        }
    }

    private fun isPurchased(purchase: Purchase): Boolean {
        // A missing purchaseState defaults to 1 and counts as purchased; only an explicit 4
        // returns false.
        return purchase.c.optInt("purchaseState", 1) != 4
    }

    /**
     * Must stay declared above billingState, whose initializer reads it.
     */
    val purchasesLiveData = MutableLiveData<List<Purchase>>()

    // Mediator that follows the purchases LiveData through the transform.
    val billingState: MediatorLiveData<Any?> = run {
        val transform = PurchaseTransform(9)
        val mediator: MediatorLiveData<Any?>
        if (purchasesLiveData.value != null) {
            val value = purchasesLiveData.value
            mediator = MediatorLiveData()
            mediator.value = transform.invoke(value)
        } else {
            mediator = MediatorLiveData()
        }
        // The transform reruns on each new purchases value, but only while billingState has an
        // active observer, since a MediatorLiveData listens to its sources only then.
        mediator.addSource(purchasesLiveData) { mediator.value = transform.invoke(it) }
        mediator
    }
    val productDetailsLiveData = MutableLiveData<Map<String, ProductDetails>>()

}
