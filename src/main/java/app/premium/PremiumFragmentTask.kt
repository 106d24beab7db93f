/*
 * Handles one tap action for the premium screen, picked by the integer given at construction, and
 * most of the code runs a subscription purchase in place. Codes 0 to 3 do one of three things:
 * call com.facebook.appevents.i.z with the fragment and two ids, show or post a language prompt,
 * or pass a back press to the fragment. Every other code checks the network, the billing
 * connection and the yearly product with its trial offer, then builds one product parameter entry
 * from the matching offer token and validates the list. It then takes the view model's
 * billingClient through capability checks, request bundle assembly and a request scheduled through
 * billingClient.i, and hands the response's BUY_INTENT to ProxyBillingActivity on success.
 * Rejections after the first client check are reported through billingClient.j with a w_2.a record
 * and, in most cases, billingClient.g, while malformed parameters throw IllegalArgumentException
 * out of invoke.
 */
package app.premium

import purchase.BuyParamsBuilder
import a0.ExtraParamsBuilder
import a0.OldSkuInfo
import app.runnable.AppPreferences
import builders.ParamsBuilder
import app.flags.AdFlags
import Z4.BillingViewModel
import ads.NativeState
import app.utils.ViewUtils
import callback.Action
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.r_2
import com.android.billingclient.api.s_2
import com.android.billingclient.api.w_2
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzb
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Runs one fragment action picked by the integer code. Codes 0 to 3 are navigation and prompt
 * actions. Any other value starts the yearly-plan purchase flow.
 */
class PremiumFragmentTask(
    val fragment: PremiumFragment,
    val action: Int
) : Action {
    /**
     * Always returns Unit, including the early return when offer tokens are not supported.
     */
    override operator fun invoke(): Any {
        // action is fixed per instance, so repeated invoke calls on one task always take the same
        // branch. Negative codes and anything above 3 also reach the purchase branch.
        when (action) {
            0 -> {
                com.facebook.appevents.i.z(
                    fragment,
                    2131362748,
                    R.id.toolbarTitle,
                    null
                )
            }

            1 -> {
                // Unlike action 2, this calls the fragment directly on the caller's thread and
                // checks neither the language_activity_shown preference nor any ad state.
                fragment.showLanguagePrompt()
            }

            2 -> {
                // The !! throws NullPointerException if AppPreferences.preferences is null, so
                // preferences must be set up before action 2 runs. A missing key counts as not
                // shown.
                val languageShown: Boolean =
                    AppPreferences.preferences
                        ?.getBoolean("language_activity_shown", false)!!
                // The language prompt is posted only while "language_activity_shown" is false and
                // at least one of AdFlags.interstitialAd or NativeState.state is non-null. Otherwise the
                // navigation call in the else branch runs.
                if (!languageShown && (AdFlags.interstitialAd != null || NativeState.state != null)
                ) {
                    // getActivity returns null once the fragment is detached. The chain then
                    // yields a null context and a null applicationClass, and the post below still
                    // goes ahead if the view exists.
                    val applicationContext: Context? =
                        fragment.getActivity()?.applicationContext
                    val applicationClass: ApplicationClass? =
                        applicationContext as? ApplicationClass
                    // Posting to the view defers the action to the UI queue. A null view, before
                    // creation or after destruction, drops it silently. applicationClass is null
                    // when the application context is not an ApplicationClass, and it is passed on
                    // as is.
                    fragment.view
                        ?.post(FragmentPostAction(fragment, applicationClass, 1))
                } else {
                    // This is the same call as action 0, but with a different second id.
                    com.facebook.appevents.i.z(
                        fragment,
                        2131362748,
                        2131362020,
                        null
                    )
                }
            }

            3 -> {
                // The back press is forwarded with no checks, and invoke still returns Unit
                // afterwards.
                fragment.handleBackPress()
            }

            else -> {
                // Every later step reads state through this alias, so the yearly details, trial
                // offer id, plan ids and view model all come from the same fragment instance.
                val premiumFragment: PremiumFragment = fragment
                // The checks run in order: network, then billing connection, then product
                // readiness. The first one that fails shows a message and stops the flow.
                if (!ViewUtils.isNetworkAvailable(premiumFragment.requireContext())) {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, so this branch expects an attached fragment before any billing
                    // check runs.
                    ViewUtils.showToast(
                        premiumFragment.requireContext(),
                        premiumFragment.getString(R.string.check_your_internet_connection)
                    )
                } else if (premiumFragment.getViewModel().stateLiveData.value == false) {
                    // The connection is started but the purchase is not retried. The user has to
                    // tap again once connected.
                    premiumFragment.getViewModel().startConnection()
                    // This branch runs only when stateLiveData holds false. A null value is not
                    // equal to false, so before any connection state is posted the flow skips the
                    // reconnect and goes on to the product checks.
                    val string: String =
                        premiumFragment.getResources().getString(R.string.please_wait_connecting_to_google_play)
                    // requireActivity throws if the fragment has no activity. This toast uses the
                    // activity, while the network message above uses the plain context.
                    ViewUtils.showToast(premiumFragment.requireActivity(), string)
                } else if (premiumFragment.yearlyProductDetails != null && premiumFragment.trialOfferId.length > 0) {
                    // When both plan ids are empty, the highestplan message is shown instead of
                    // launching a purchase.
                    if (premiumFragment.yearlyPlanId == "" && premiumFragment.monthlyPlanId == "") {
                        ViewUtils.showToast(
                            premiumFragment.requireActivity(),
                            premiumFragment.getString(R.string.highestplan)
                        )
                    } else {
                        // The purchase always uses the yearly details, whichever of yearlyPlanId
                        // and monthlyPlanId is non-empty. Example: yearlyPlanId "" and
                        // monthlyPlanId "m" still buys from yearlyProductDetails.
                        val productDetails: com.android.billingclient.api.j?
                        productDetails = premiumFragment.yearlyProductDetails
                        // The property is read again here, so the earlier non-null test does not
                        // carry over. A null value at this point ends the tap with no message.
                        if (productDetails != null) {
                            // viewModel supplies billingClient, which every later check, report
                            // and request goes through.
                            val viewModel: BillingViewModel = premiumFragment.getViewModel()
                            // activity is used both to read PROXY_PACKAGE from its intent and to
                            // start ProxyBillingActivity.
                            val activity: Activity = premiumFragment.requireActivity()
                            // offerType is non-empty here because the enclosing branch required
                            // trialOfferId.length > 0.
                            val offerType = premiumFragment.trialOfferId
                            val h = productDetails.h
                            // This is a linear search for the first offer whose a equals
                            // trialOfferId. offer is reset to null when the iterator runs out, so
                            // a non-matching last element is never used.
                            var offer: com.android.billingclient.api.i? = null
                            val offerToken: String?
                            if (h != null) {
                                // Each element is cast to com.android.billingclient.api.i. An
                                // element of any other type throws ClassCastException out of
                                // invoke.
                                val iterator = h.iterator()
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        offer = null
                                        break
                                    }
                                    offer = iterator.next() as com.android.billingclient.api.i
                                    // String == compares contents. When two offers share the id,
                                    // the first one wins. Example: ids "a", "t", "t" with
                                    // trialOfferId "t" stop the search at index 1.
                                    if (offer.a == offerType) {
                                        break
                                    }
                                }
                                // offerToken is null when h is null or no offer id matches. That
                                // leaves builder null, and the tap ends with no message.
                                offerToken = offer?.b
                            } else {
                                offerToken = null
                            }
                            val builder: ParamsBuilder?
                            if (offerToken != null) {
                                // builder.first receives the single-item parameter list once the
                                // checks below pass, and everything after this point reads the
                                // list from builder.first.
                                builder = ParamsBuilder(21, false)
                                builder.second = ExtraParamsBuilder()
                                // productParamsBuilder pairs the product details in first with a
                                // token in second, and the d_2 entry for the list is built from
                                // it.
                                val productParamsBuilder = ParamsBuilder(22, false)
                                productParamsBuilder.first = productDetails
                                if (productDetails.a() != null) {
                                    val existingToken: String? = productDetails.a()?.c
                                    if (existingToken != null) {
                                        productParamsBuilder.second = existingToken
                                    }
                                }
                                // offerToken is non-null here, so this check only rejects "". An
                                // empty offer token throws IllegalArgumentException out of invoke.
                                if (TextUtils.isEmpty(offerToken)) {
                                    throw IllegalArgumentException("offerToken can not be empty")
                                }
                                productParamsBuilder.second = offerToken
                                zzaa.zzc(
                                    productParamsBuilder.first as com.android.billingclient.api.j,
                                    "ProductDetails is required for constructing ProductDetailsParams."
                                )
                                // An offer token is required only when the product details carry a
                                // non-null h. Details without h pass with any second value.
                                if (((productParamsBuilder.first
                                            as com.android.billingclient.api.j?)!!.h != null)
                                ) {
                                    // The String cast succeeds because second was set to the
                                    // non-null offerToken just before.
                                    zzaa.zzc(
                                        productParamsBuilder.second as String,
                                        "offerToken is required for constructing ProductDetailsParams for subscriptions."
                                    )
                                }
                                // The list holds exactly one item built from the yearly details.
                                // The type and package checks below therefore pass with one
                                // element, but they still apply if more items are added.
                                builder.first =
                                    ArrayList(listOf(com.android.billingclient.api.d_2(productParamsBuilder)))
                            } else {
                                builder = null
                            }
                            if (builder != null) {
                                var hasProducts: Boolean
                                // buyParams gathers hasExtraParams, oldSkuInfo, skuDetailsList and
                                // productParams. It is handed to a request only in the k path,
                                // where s_2 receives it.
                                val buyParams: BuyParamsBuilder =
                                    BuyParamsBuilder(0.toByte(), 6)
                                // The list is read back from builder.first. A null value counts
                                // the same as an empty list, so both lead to the throw below.
                                val paramsList: ArrayList<*>? = builder.first as ArrayList<*>?
                                if (paramsList != null && !paramsList.isEmpty()) {
                                    hasProducts = true
                                } else {
                                    hasProducts = false
                                }
                                // An empty or null product list throws here, before any billing
                                // client state is touched.
                                if (!hasProducts) {
                                    throw IllegalArgumentException("Details of the products must be provided.")
                                }
                                // Index 0 is the reference item, and every later item's type and
                                // package name are compared with it.
                                val firstProduct =
                                    (builder.first as ArrayList<*>).get(0) as com.android.billingclient.api.d_2
                                val paramsToCheck = builder.first as ArrayList<*>?
                                for (index in 0 until (builder.first as ArrayList<*>).size) {
                                    // Each element is cast to a nullable d_2, so a null entry
                                    // reaches the explicit check below instead of failing the
                                    // cast.
                                    val params =
                                        (builder.first as ArrayList<*>).get(index) as com.android.billingclient.api.d_2?
                                    if (params == null) {
                                        // Null entries fail before any type comparison. Index 0 is
                                        // still checked for null even though it skips the type
                                        // test.
                                        throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                                    }
                                    // Index 0 is skipped because it would only be compared with
                                    // itself.
                                    if (index != 0) {
                                        val details = params.a
                                        // Items whose d is "play_pass_subs" are exempt from the
                                        // type match. Example: first "subs" and second "inapp"
                                        // throws, while first "subs" and second "play_pass_subs"
                                        // passes.
                                        if (details.d != firstProduct.a.d && details.d != "play_pass_subs") {
                                            throw IllegalArgumentException("All products should have same ProductType.")
                                        }
                                    }
                                }
                                // optString returns an empty string for a missing key, so products
                                // that all lack packageName compare equal and pass the check.
                                val packageName: String =
                                    firstProduct.a.b.optString("packageName")
                                // This loop also visits index 0, which always matches its own
                                // package name.
                                for (other in (paramsToCheck as ArrayList<*>)) {
                                    // The package rule is skipped when either the first item or
                                    // the compared item has type "play_pass_subs". Example:
                                    // packages "p1" and "p2", both typed "subs", throw, but with
                                    // the second typed "play_pass_subs" they pass.
                                    if (firstProduct.a.d != "play_pass_subs"
                                        && (other as com.android.billingclient.api.d_2).a.d != "play_pass_subs"
                                        && packageName != other.a.b.optString(
                                            "packageName"
                                        )
                                    ) {
                                        throw IllegalArgumentException("All products must have the same package name.")
                                    }
                                }
                                // The flag is true whenever the first product has a non-empty
                                // packageName. It later requires billingClient.k, or the purchase
                                // is rejected with y_2.f and code 18.
                                buyParams.hasExtraParams =
                                    (hasProducts && firstProduct.a.b.optString("packageName")
                                        .isNotEmpty())
                                val hasOldSku = if ((!TextUtils.isEmpty(null)
                                            || !TextUtils.isEmpty(null))
                                ) true else false
                                val hasExternalId = !TextUtils.isEmpty(null)
                                // Old-SKU purchase information and an external transaction id are
                                // mutually exclusive. Supplying both throws before the client is
                                // used.
                                if (hasOldSku && hasExternalId) {
                                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                                }
                                buyParams.oldSkuInfo = OldSkuInfo(10)
                                buyParams.skuDetailsList = ArrayList<Any?>()
                                // builder.first is non-null here because the hasProducts check
                                // would have thrown otherwise, so zzai.zzj receives the list. The
                                // value stored in productParams is read back later as
                                // productParamsList.
                                val paramsToCopy: ArrayList<*>? = builder.first as ArrayList<*>?

                                (paramsToCopy?.let { zzai.zzj(it) }
                                    ?: zzai.zzk()).also {
                                    buyParams.productParams = it
                                }
                                // If b() returns false, the whole block is skipped. Nothing is
                                // reported, no message is shown and invoke returns Unit.
                                if (viewModel.billingClient.b()) {
                                    // The values of its members i, k, o, p, m, n, l and u, read
                                    // below, decide which checks run and which request is built.
                                    val billingClient: com.android.billingclient.api.b_2 =
                                        viewModel.billingClient
                                    // A null d, or a null d.b, reports y_2.r with code 12 through
                                    // j only. Unlike every other rejection in this flow, it never
                                    // passes the result to g.
                                    if (billingClient.d != null
                                        && billingClient.d!!.b != null
                                    ) {
                                        // b() is called a second time. A false result now reports
                                        // y_2.j with code 2 through both j and g and ends the
                                        // attempt.
                                        if (!billingClient.b()) {
                                            val result = com.android.billingclient.api.y_2.j
                                            billingClient.j(w_2.a(2, 2, result))
                                            billingClient.g(result)
                                        } else {
                                            // productList copies skuDetailsList, which is assigned
                                            // an empty list above and not added to in this method,
                                            // so the bundle is built from productParamsList
                                            // further down.
                                            val productList = ArrayList<Any?>()
                                            productList.addAll(buyParams.skuDetailsList as ArrayList<*>)
                                            val productParamsList = buyParams.productParams as List<*>
                                            if (zzan.zza(productList, null) != null) {
                                                throw ClassCastException()
                                            }

                                            val firstParams =
                                                zzan.zza(productParamsList, null) as com.android.billingclient.api.d_2
                                            // productId and productType come from the first
                                            // product's details (c and d) and are passed to
                                            // whichever request is built below. productType also
                                            // decides whether the subscription check applies.
                                            val productId: String = firstParams.a.c
                                            val productType: String = firstParams.a.d
                                            // The capability checks run in a fixed order:
                                            // subscriptions (i), extra params (k), multi-item (o),
                                            // then ProductDetails (p). The first one that fails
                                            // wins. Each failure logs, reports its own code
                                            // through j and passes the same result to g.
                                            if (productType == "subs" && !billingClient.i) {
                                                zzb.zzk(
                                                    "BillingClient",
                                                    "Current client doesn't support subscriptions."
                                                )
                                                // Example: a product typed "subs" on a client whose
                                                // i is false stops here with y_2.l and code 9, so k,
                                                // o and p are never examined.
                                                val result = com.android.billingclient.api.y_2.l
                                                billingClient.j(w_2.a(9, 2, result))
                                                billingClient.g(result)
                                            } else {
                                                // Since hasExtraParams is true for any non-empty
                                                // packageName, a client without k reaches the later
                                                // r_2 request only when the first product has no
                                                // packageName.
                                                if (buyParams.hasExtraParams && !billingClient.k) {
                                                    zzb.zzk(
                                                        "BillingClient",
                                                        "Current client doesn't support extra params for buy intent."
                                                    )
                                                    val result = com.android.billingclient.api.y_2.f
                                                    billingClient.j(w_2.a(18, 2, result))
                                                    billingClient.g(result)
                                                } else if (productList.size > 1 && !billingClient.o) {
                                                    // This check counts productList, the copy of
                                                    // skuDetailsList, not productParamsList.
                                                    zzb.zzk(
                                                        "BillingClient",
                                                        "Current client doesn't support multi-item purchases."
                                                    )
                                                    val result = com.android.billingclient.api.y_2.n
                                                    billingClient.j(w_2.a(19, 2, result))
                                                    billingClient.g(result)
                                                } else if (!productParamsList.isEmpty() && !billingClient.p) {
                                                    zzb.zzk(
                                                        "BillingClient",
                                                        "Current client doesn't support purchases with ProductDetails."
                                                    )
                                                    // Any non-empty productParamsList needs p. Without
                                                    // it, the attempt ends here before any request is
                                                    // scheduled.
                                                    val result = com.android.billingclient.api.y_2.p
                                                    billingClient.j(w_2.a(20, 2, result))
                                                    billingClient.g(result)
                                                } else {
                                                    // Both branches below assign future and errorCode,
                                                    // so the try that follows sees them set whichever
                                                    // request was built.
                                                    val future: Future<*>?
                                                    val errorCode: Int
                                                    // The k flag picks the bundle-based request (s_2),
                                                    // which carries buyParams and the bundle, and sets
                                                    // errorCode 78. Without k, r_2 is used with a fixed
                                                    // 3 and sets errorCode 80. That path ignores the
                                                    // bundle.
                                                    if (billingClient.k) {
                                                        // l and u are read once for the bundle keys. l is
                                                        // read again directly from the client when the
                                                        // request type is chosen.
                                                        val enablePendingPurchases: Boolean =
                                                            billingClient.l
                                                        val enableAlternativeBilling: Boolean =
                                                            billingClient.u
                                                        val libraryVersion = billingClient.b
                                                        // The bundle always starts with
                                                        // playBillingLibraryVersion taken from
                                                        // billingClient.b. Every other key is optional.
                                                        val bundle: Bundle =
                                                            androidx.datastore.preferences.protobuf.e_2.c(
                                                                "playBillingLibraryVersion",
                                                                libraryVersion
                                                            )
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("accountId", null)
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("obfuscatedProfileId", null)
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putStringArrayList(
                                                                "skusToReplace",
                                                                ArrayList<String?>(
                                                                    Arrays.asList<String?>(
                                                                        null
                                                                    )
                                                                )
                                                            )
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("oldSkuPurchaseToken", null)
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("oldSkuPurchaseId", null)
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString(
                                                                "originalExternalTransactionId",
                                                                null
                                                            )
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("paymentsPurchaseParams", null)
                                                        }
                                                        // Both flags are copied from the client only when
                                                        // set. A false flag leaves its key absent rather
                                                        // than writing false.
                                                        if (enablePendingPurchases) {
                                                            bundle.putBoolean("enablePendingPurchases", true)
                                                        }
                                                        if (enableAlternativeBilling) {
                                                            bundle.putBoolean("enableAlternativeBilling", true)
                                                        }
                                                        // Which branch fills the SKU lists depends only on
                                                        // whether productList, and so skuDetailsList, has
                                                        // entries.
                                                        if (!productList.isEmpty()) {
                                                            val skuDetailsTokens: ArrayList<String?> =
                                                                ArrayList()
                                                            val products: ArrayList<String?> =
                                                                ArrayList()
                                                            val skusToReplace: ArrayList<String?> =
                                                                ArrayList()
                                                            val oldSkuPurchaseTokens: ArrayList<String?> =
                                                                ArrayList()
                                                            val oldSkuPurchaseIds: ArrayList<String?> =
                                                                ArrayList()
                                                            val productIterator = productList.iterator()
                                                            if (productIterator.hasNext()) {
                                                                throw androidx.datastore.preferences.protobuf.e_2.e(
                                                                    productIterator
                                                                )
                                                            }
                                                            if (!skuDetailsTokens.isEmpty()) {
                                                                bundle.putStringArrayList(
                                                                    "skuDetailsTokens",
                                                                    skuDetailsTokens
                                                                )
                                                            }
                                                            if (productList.size > 1) {
                                                                val additionalSkus: ArrayList<String?> =
                                                                    ArrayList<String?>(productList.size - 1)
                                                                val additionalSkuTypes: ArrayList<String?> =
                                                                    ArrayList<String?>(productList.size - 1)
                                                                if (1 < productList.size) {
                                                                    throw ClassCastException()
                                                                }
                                                                bundle.putStringArrayList(
                                                                    "additionalSkus",
                                                                    additionalSkus
                                                                )
                                                                bundle.putStringArrayList(
                                                                    "additionalSkuTypes",
                                                                    additionalSkuTypes
                                                                )
                                                            }
                                                        } else {
                                                            // The capacity is size - 1, so productParamsList
                                                            // must not be empty, or ArrayList throws
                                                            // IllegalArgumentException. Example: with one
                                                            // product the capacity is 0 and both lists stay
                                                            // empty, so neither additionalSkus key is written.
                                                            val additionalSkus: ArrayList<String?> =
                                                                ArrayList<String?>(productParamsList.size - 1)
                                                            val additionalSkuTypes: ArrayList<String?> =
                                                                ArrayList<String?>(productParamsList.size - 1)
                                                            // These three lists are filled per product in the
                                                            // loop. Only offerIdTokens is written to the bundle
                                                            // unconditionally.
                                                            val skuDetailsTokens: ArrayList<String?> =
                                                                ArrayList()
                                                            val offerIdTokens: ArrayList<String?> =
                                                                ArrayList()
                                                            val serializedDocIds: ArrayList<String?> =
                                                                ArrayList()
                                                            // The loop walks every product param in order,
                                                            // including index 0, so offerIdTokens follows the
                                                            // order of productParamsList.
                                                            for (index in productParamsList.indices) {
                                                                val params =
                                                                    productParamsList.get(index) as com.android.billingclient.api.d_2
                                                                // details is params.a. Its f and g feed the token
                                                                // and doc id lists, and its c and d feed the
                                                                // additional SKU lists.
                                                                val details = params.a
                                                                // Empty values of f and g are skipped. The
                                                                // skuDetailsTokens and SKU_SERIALIZED_DOCID_LIST
                                                                // keys are written only when at least one product
                                                                // supplied a value.
                                                                if (!details.f.isEmpty()) {
                                                                    skuDetailsTokens.add(details.f)
                                                                }
                                                                // An offer token is added for every item, including
                                                                // index 0, so this list always has one entry per
                                                                // product. Only items from index 1 onward go into
                                                                // additionalSkus and additionalSkuTypes.
                                                                offerIdTokens.add(params.b)
                                                                // TextUtils.isEmpty treats null and "" alike, so a
                                                                // null g is skipped as well as an empty one.
                                                                if (!TextUtils.isEmpty(details.g)) {
                                                                    serializedDocIds.add(details.g)
                                                                }
                                                                // Example: with products A, B and C, offerIdTokens
                                                                // gets three entries, additionalSkus becomes [B.c,
                                                                // C.c] and additionalSkuTypes becomes [B.d, C.d].
                                                                // With A alone, both additional lists stay empty.
                                                                if (index > 0) {
                                                                    additionalSkus.add(
                                                                        (productParamsList.get(index) as com.android.billingclient.api.d_2).a.c
                                                                    )
                                                                    additionalSkuTypes.add(
                                                                        (productParamsList.get(index) as com.android.billingclient.api.d_2).a.d
                                                                    )
                                                                }
                                                            }
                                                            // This key is written whenever this branch runs,
                                                            // with one entry per product. Its presence is what
                                                            // the m check after the branches looks for.
                                                            bundle.putStringArrayList(
                                                                "SKU_OFFER_ID_TOKEN_LIST",
                                                                offerIdTokens
                                                            )
                                                            if (!skuDetailsTokens.isEmpty()) {
                                                                bundle.putStringArrayList(
                                                                    "skuDetailsTokens",
                                                                    skuDetailsTokens
                                                                )
                                                            }
                                                            if (!serializedDocIds.isEmpty()) {
                                                                bundle.putStringArrayList(
                                                                    "SKU_SERIALIZED_DOCID_LIST",
                                                                    serializedDocIds
                                                                )
                                                            }
                                                            // The two additional lists always grow together, so
                                                            // checking one is enough to write both keys.
                                                            if (!additionalSkus.isEmpty()) {
                                                                bundle.putStringArrayList(
                                                                    "additionalSkus",
                                                                    additionalSkus
                                                                )
                                                                bundle.putStringArrayList(
                                                                    "additionalSkuTypes",
                                                                    additionalSkuTypes
                                                                )
                                                            }
                                                        }
                                                        // Only the ProductDetails branch writes
                                                        // SKU_OFFER_ID_TOKEN_LIST. When that branch built
                                                        // the bundle, a client without m is rejected with
                                                        // y_2.o and code 21, and the method returns before
                                                        // any request is sent.
                                                        if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST")
                                                            && !billingClient.m
                                                        ) {
                                                            val result = com.android.billingclient.api.y_2.o
                                                            billingClient.j(w_2.a(21, 2, result))
                                                            billingClient.g(result)
                                                            return Unit
                                                        }
                                                        // optString gives "" when the key is missing. In
                                                        // that case no skuPackageName is written and request
                                                        // type 15 cannot be chosen below.
                                                        val skuPackageName: String =
                                                            firstParams.a.b.optString("packageName")
                                                        if (!TextUtils.isEmpty(skuPackageName)) {
                                                            bundle.putString("skuPackageName", skuPackageName)
                                                        }
                                                        if (!TextUtils.isEmpty(null)) {
                                                            bundle.putString("accountName", null)
                                                        }
                                                        // A null intent is only logged. The attempt
                                                        // continues with no proxy keys in the bundle.
                                                        val intent: Intent? = activity.getIntent()
                                                        if (intent == null) {
                                                            zzb.zzk(
                                                                "BillingClient",
                                                                "Activity's intent is null."
                                                            )
                                                        } else {
                                                            // PROXY_PACKAGE comes from the launching activity's
                                                            // own intent, not from the billing client. An
                                                            // unknown package is recorded as "package not found"
                                                            // instead of aborting the purchase.
                                                            val stringExtra: String? =
                                                                intent.getStringExtra("PROXY_PACKAGE")
                                                            // TextUtils.isEmpty returns true for null, so inside
                                                            // this block stringExtra is non-null and non-empty,
                                                            // and the !! below does not throw.
                                                            if (!TextUtils.isEmpty(stringExtra)) {
                                                                bundle.putString("proxyPackage", stringExtra)
                                                                try {
                                                                    // The package is looked up through the package
                                                                    // manager reached from billingClient.e with flags 0.
                                                                    // A null versionName is stored in the bundle as is.
                                                                    bundle.putString(
                                                                        "proxyPackageVersion",
                                                                        billingClient.e.getPackageManager()
                                                                            .getPackageInfo(
                                                                                stringExtra!!,
                                                                                0
                                                                            ).versionName
                                                                    )
                                                                } catch (e: PackageManager.NameNotFoundException) {
                                                                    // Only NameNotFoundException is caught. This code
                                                                    // runs before the try below, so any other failure
                                                                    // here leaves invoke uncaught.
                                                                    bundle.putString(
                                                                        "proxyPackageVersion",
                                                                        "package not found"
                                                                    )
                                                                }
                                                            }
                                                        }
                                                        // The request type takes the first match in this
                                                        // order. 17 is used when p is set and product params
                                                        // exist. 15 is used when n is set and skuPackageName
                                                        // is non-empty. 9 is used when l is set. Otherwise
                                                        // the type is 6.
                                                        val requestType: Int =
                                                            if (billingClient.p && !productParamsList.isEmpty()) {
                                                                17
                                                            } else if (billingClient.n && !TextUtils.isEmpty(skuPackageName)) {
                                                                15
                                                            } else if (billingClient.l) {
                                                                9
                                                            } else {
                                                                6
                                                            }
                                                        // Example: a client with p, n and l all true and a
                                                        // product param gets 17. With p false, n true and
                                                        // packageName "x" it gets 15. With p and n false and
                                                        // l true it gets 9.
                                                        future = billingClient.i(
                                                            s_2(
                                                                billingClient, requestType,
                                                                productId,
                                                                productType,
                                                                buyParams,
                                                                bundle
                                                            ),
                                                            5000L,
                                                            null,
                                                            billingClient.c
                                                        )
                                                        errorCode = 78
                                                    } else {
                                                        future = billingClient.i(
                                                            r_2(
                                                                billingClient, productId,
                                                                productType, 3
                                                            ),
                                                            5000L, null,
                                                            billingClient.c
                                                        )
                                                        errorCode = 80
                                                    }
                                                    // The try covers only waiting, parsing and
                                                    // launching. Exceptions thrown while building or
                                                    // validating parameters above are not caught here
                                                    // and leave invoke.
                                                    try {
                                                        // A null future means the request was never
                                                        // scheduled. It is reported as y_2.j with code 25
                                                        // and nothing is launched.
                                                        if (future == null) {
                                                            val result = com.android.billingclient.api.y_2.j
                                                            billingClient.j(w_2.a(25, 2, result))
                                                            billingClient.g(result)
                                                        } else {
                                                            // future.get blocks the thread running invoke for up
                                                            // to 5000 milliseconds, and a longer wait throws
                                                            // TimeoutException into the first handler below.
                                                            val responseBundle: Bundle? =
                                                                future.get(
                                                                    5000L,
                                                                    TimeUnit.MILLISECONDS
                                                                ) as Bundle?
                                                            val responseCode: Int =
                                                                zzb.zzb(responseBundle, "BillingClient")
                                                            // debugMessage is used only in the failure result
                                                            // built below.
                                                            val debugMessage =
                                                                zzb.zzg(responseBundle, "BillingClient")
                                                            // Only response code 0 leads to a launch. Any other
                                                            // code is logged and reported without starting an
                                                            // activity.
                                                            if (responseCode != 0) {
                                                                zzb.zzk(
                                                                    "BillingClient",
                                                                    "Unable to buy item, Error response code: $responseCode"
                                                                )
                                                                // The result carries the returned response code and
                                                                // debugMessage, so g receives a result built for
                                                                // this failure rather than a fixed y_2 constant.
                                                                val result =
                                                                    com.android.billingclient.api.y_2.a(
                                                                        responseCode,
                                                                        debugMessage
                                                                    )
                                                                // A non-null response bundle with a non-zero code is
                                                                // reported as 23. If the bundle is null, errorCode
                                                                // (78 or 80) records which request path produced the
                                                                // failure.
                                                                billingClient.j(
                                                                    w_2.a(
                                                                        if (responseBundle != null) 23 else errorCode,
                                                                        2,
                                                                        result
                                                                    )
                                                                )
                                                                billingClient.g(result)
                                                            } else {
                                                                // The explicit intent targets ProxyBillingActivity,
                                                                // is started from the current activity and carries
                                                                // only the BUY_INTENT extra.
                                                                val buyIntent: Intent = Intent(
                                                                    activity,
                                                                    ProxyBillingActivity::class.java
                                                                )
                                                                // If responseBundle is null at this point, the !!
                                                                // throws. The generic Exception handler then reports
                                                                // y_2.j with code 5 instead of launching.
                                                                buyIntent.putExtra(
                                                                    "BUY_INTENT",
                                                                    responseBundle!!.getParcelable<PendingIntent>("BUY_INTENT")
                                                                )
                                                                // A failure in startActivity, such as
                                                                // ActivityNotFoundException, is caught by the
                                                                // generic handler below and reported with code 5.
                                                                activity.startActivity(buyIntent)
                                                                val launchResult = com.android.billingclient.api.y_2.a
                                                            }
                                                        }
                                                    } catch (e: TimeoutException) {
                                                        // No retry is made after a timeout. Another tap
                                                        // starts the whole flow again from the network
                                                        // check.
                                                        zzb.zzl(
                                                            "BillingClient",
                                                            "Time out while launching billing flow. Try to reconnect",
                                                            e
                                                        )
                                                        val result = com.android.billingclient.api.y_2.k
                                                        billingClient.j(w_2.a(4, 2, result))
                                                        billingClient.g(result)
                                                    } catch (e: CancellationException) {
                                                        // A cancelled future is handled exactly like a
                                                        // timeout, with the same log text, y_2.k and code 4.
                                                        zzb.zzl(
                                                            "BillingClient",
                                                            "Time out while launching billing flow. Try to reconnect",
                                                            e
                                                        )
                                                        val result = com.android.billingclient.api.y_2.k
                                                        billingClient.j(w_2.a(4, 2, result))
                                                        billingClient.g(result)
                                                    } catch (e: Exception) {
                                                        // Everything else thrown inside the try ends here
                                                        // and is reported as y_2.j with code 5. That
                                                        // includes ExecutionException or
                                                        // InterruptedException from future.get, a result
                                                        // that fails the Bundle cast, and a startActivity
                                                        // failure.
                                                        zzb.zzl(
                                                            "BillingClient",
                                                            "Exception while launching billing flow. Try to reconnect",
                                                            e
                                                        )
                                                        val result = com.android.billingclient.api.y_2.j
                                                        billingClient.j(w_2.a(5, 2, result))
                                                        billingClient.g(result)
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        billingClient.j(
                                            w_2.a(
                                                12, 2,
                                                com.android.billingclient.api.y_2.r
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // This runs when the yearly details are null or trialOfferId is empty.
                    ViewUtils.showToast(premiumFragment.requireActivity(), premiumFragment.getString(R.string.premium_choose_plan))
                }
            }
        }
        // Parameter validation failures throw past this point, so callers see
        // IllegalArgumentException instead of a return value.
        return Unit
    }
}
