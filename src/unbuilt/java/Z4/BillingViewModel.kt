package Z4

import B7.ResultAction

import C4.BaseIntegrityRepo

import D4.PurchaseTransform

import E.CompletionListener

import E4.SwitchCallback

import L3.RequestParams

import M0.RetryAction

import O4.FunctionObserverAdapter

import a0.PurchaseStore

import f5.AdConfig

import o.f_2

import androidx.lifecycle.I_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import android.content.Context
import android.text.TextUtils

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

class BillingViewModel(context: Context) : BaseIntegrityRepo(), PurchasesUpdatedListener, ProductDetailsResponseListener {
    val billingClient: BillingClientImpl
    var retryCount = 5

    val errorLiveData = MutableLiveData<Any?>()
    val stateLiveData = MutableLiveData<Any?>()

    init {
        val purchaseStore = PurchaseStore()
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        billingClient = BillingClientImpl(purchaseStore, context, this)
    }

    companion object {
        val PRODUCT_IDS = listOf("mar25_splash_yearly", "mar25_ondemand_iap")

    }

    fun acknowledgePurchase(purchase: Purchase) {
        if (!purchase.c.optBoolean("acknowledged", true)) {
            val token = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
            if (token == null) {
                throw IllegalArgumentException("Purchase token must be set")
            }
            val params = RequestParams(4)
            params.c = token
            val listener = SwitchCallback(6, purchase, this)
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

            // Emit the product details to LiveData
            productDetailsLiveData.j(detailsMap)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.a == 0 && !purchases.isNullOrEmpty()) {
            // Handle successful purchase; pending purchases grant nothing until they complete
            val completedPurchases = purchases.filter { isPurchased(it) }
            if (completedPurchases.isNotEmpty()) {
                AdConfig.p?.invoke(true)
            }
            purchasesLiveData.j(purchases)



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
        return purchase.c.optInt("purchaseState", 1) != 4
    }

    val purchasesLiveData = MutableLiveData<List<Purchase>>()

    // Mediator that follows the purchases LiveData through the transform.
    val purchaseMediator: MediatorLiveData<Any?> = run {
        val transform = PurchaseTransform(9)
        val mediator: MediatorLiveData<Any?>
        if (purchasesLiveData.e !== LiveData.k) {
            val value = purchasesLiveData.e
            mediator = MediatorLiveData(transform.invoke(if (value === LiveData.k) null else value))
            mediator.l = f_2()
        } else {
            mediator = MediatorLiveData()
            mediator.l = f_2()
        }
        val observer = FunctionObserverAdapter(ResultAction(15, mediator, transform))
        val source = I_2(purchasesLiveData, observer)
        val existing = mediator.l.c(purchasesLiveData, source) as I_2<*>?
        if (existing != null && existing.b !== observer) {
            throw IllegalArgumentException("This source was already added with the different observer")
        }
        if (existing == null && mediator.c > 0) {
            source.b()
        }
        mediator
    }
    val productDetailsLiveData = MutableLiveData<Map<String, ProductDetails>>()

}
