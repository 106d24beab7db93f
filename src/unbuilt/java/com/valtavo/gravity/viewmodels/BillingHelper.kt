package com.valtavo.gravity.viewmodels

import G3.b_2
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.G_2
import androidx.lifecycle.H_2
import androidx.lifecycle.I_2
import androidx.lifecycle.J_2
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzbe
import com.google.android.gms.internal.play_billing.zzco
import com.valtavo.gravity.utils.GravityApplication
import o1.d_2
import p3.e_2
import state.AppState
import t1.a_2
import t1.c_2
import t1.g_2
import t1.h_2
import t1.i
import t1.t_2
import t1.v_2

@Suppress("MemberVisibilityCanBePrivate", "unused")
class BillingHelper(context: GravityApplication) : ViewModel(), i {
    companion object {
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
    val purchasesLiveData = J_2<Any>()
    val productDetailsLiveData = J_2<Any>()
    val purchaseResultLiveData = J_2<Purchase>()
    val loadingLiveData = J_2<Boolean>()

    // Builds the billing client with this helper as the purchases listener
    val billingClient: a_2 = with(b_2(context)) {
        c = this@BillingHelper
        b = e_2(25)
        if (c as BillingHelper? == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (b as e_2? == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        if (c as BillingHelper? != null) {
            val pendingPurchasesParams = b as e_2
            val billingListener = c as BillingHelper
            if (a()) t_2(pendingPurchasesParams, context, billingListener)
            else a_2(pendingPurchasesParams, context, billingListener)
        } else {
            val pendingPurchasesParams = b as e_2
            if (a()) t_2(pendingPurchasesParams, context) else a_2(pendingPurchasesParams, context)
        }
    }

    // Mediator that follows purchasesLiveData through the transform
    val combinedSource: I_2<Any?> = run {
        val transform = { purchases: Any? -> !(purchases as List<*>?).isNullOrEmpty() }
        val combinedLiveData = if (purchasesLiveData.e !== G_2.k) {
            I_2<Any?>(transform(purchasesLiveData.e)).apply {
                l = p.f_2()
            }
        } else {
            I_2<Any?>().apply { l = p.f_2() }
        }
        L6.j(2, combinedLiveData, transform).let { source ->
            val observer = N4.i(4, source)
            val wrapper = H_2(purchasesLiveData, observer)
            when (val existing = combinedLiveData.l.f(purchasesLiveData, wrapper) as H_2?) {
                null -> if (combinedLiveData.c > 0) wrapper.a()

                else -> if (existing.b !== observer) {
                    throw IllegalArgumentException("This source was already added with the different observer")
                }
            }
            combinedLiveData
        }
    }

    override fun onCleared() {
        billingClient.b()
    }

    fun acknowledgePurchase(purchase: Purchase?) {
        purchase?.let { acknowledgedPurchase ->
            val json = acknowledgedPurchase.c
            if (!json.optBoolean("acknowledged", true)) {
                val token = json.optString("token", json.optString("purchaseToken"))
                    ?: throw IllegalArgumentException("Purchase token must be set")
                val acknowledgePurchaseParams = d_2()
                    .apply { b = token }

                billingClient.a(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.a == 0) {
                        purchaseResultLiveData.j(acknowledgedPurchase)
                    }
                }
            }
        }
    }

    @Suppress("deprecation")
    fun launchBillingFlow(productDetails: h_2, activity: FragmentActivity) {
        val offerToken = (productDetails.h?.get(0) as g_2?)?.a
        val params = if (offerToken != null) {
            //an offer token is required for subscriptions or subscriptions with trial-period
            val builder = s4.e_2(2)
            val extraParams = D6.b_2()
            extraParams.apply { b = true }.let { params ->
                builder.d = params
            }
            val productParamsBuilder = s4.e_2(3)
            productParamsBuilder.apply {
                c = productDetails
            }.apply {

                if (productDetails.a() != null) {
                    productDetails.a()!!.let { oneTimePurchaseOfferDetails ->
                        oneTimePurchaseOfferDetails.a?.let { offerId ->
                            d = offerId
                        }
                    }
                }

                require(!offerToken.isNullOrEmpty()) { "offerToken can not be empty" }
                d = offerToken

            }
            zzbe.zzc(
                productParamsBuilder.c as h_2,
                "ProductDetails is required for constructing ProductDetailsParams."
            )
            if ((productParamsBuilder.c as h_2).h != null) {
                zzbe.zzc(
                    productParamsBuilder.d as String?,
                    "offerToken is required for constructing ProductDetailsParams for subscriptions."
                )
            }
            val list = B7.b_2.C(t1.b_2(productParamsBuilder))
            builder.c = ArrayList(list)
            builder
        } else {
            null
        }
        params?.let {
            val productParamsList = it.c as ArrayList<*>?
            val hasProducts = !productParamsList.isNullOrEmpty()
            require(hasProducts) { "Details of the products must be provided." }
            (it.c as ArrayList<*>).forEach(v_2())
            val builder = E0.b_2()
            builder.b = hasProducts && !(((it.c as ArrayList<*>)[0] as t1.b_2).a.d().isEmpty())
            val updateParams = it.d as D6.b_2
            val hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
            val noExternalTransactionId = TextUtils.isEmpty(null)
            if (hasOldPurchase && !noExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            if (!updateParams.b && !hasOldPurchase && noExternalTransactionId) {
                throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
            }
            builder.apply {
                c = c4.d_2(25)
                e = ArrayList<Any?>()
                val paramsList = it.c as ArrayList<*>?
                d = if (paramsList != null) zzco.zzk(paramsList) else zzco.zzl()
            }
            if (billingClient.c()) {
                billingClient.d(activity, builder)
            }
        }
    }

    fun onProductDetailsResponse(billingResult: c_2, list: ArrayList<*>) {
        if (billingResult.a == 0) {
            val response = when (list.isNotEmpty()) {
                true -> list.associateBy {
                    (it as h_2).c
                }

                else -> emptyMap<String, Any?>()
            }
            productDetailsLiveData.j(response)
        }
    }

    fun onPurchasesUpdated(billingResult: c_2, list: List<Purchase>?) {
        when (billingResult.a == 0) {
            true -> if (!list.isNullOrEmpty()) {
                //Billing Successful
                AppState.purchaseListener?.invoke(true)

                purchasesLiveData.j(list)
                list.forEach(::acknowledgePurchase)
            }

            else -> Unit
        }
    }

}
