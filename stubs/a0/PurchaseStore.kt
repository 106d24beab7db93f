// Stand-in for Google Play Billing's client settings object (R8 name a0.PurchaseStore): called members only.
package a0

import com.android.billingclient.api.Purchase
import java.util.Collections

/**
 * What the billing stand-in's store offers and what its account owns. [catalogue] lists the subscriptions
 * on sale, in the JSON form Play sends for a product (both apps' product ids with base plans and trial
 * offers); [owned] is empty: the account has bought nothing, unless test code adds purchases to it (or to [paying]).
 */
class PurchaseStore {
    companion object {
        @JvmField
        val owned: MutableList<Purchase> = Collections.synchronizedList(ArrayList())

        /**
         * Payments Play's purchase sheet takes: empty, so every sheet ends cancelled, unless test code adds a purchase
         * (the next sheet then moves it to [owned] and reports it bought).
         */
        @JvmField
        val paying: MutableList<Purchase> = Collections.synchronizedList(ArrayList())

        @JvmField
        val catalogue: List<String> = listOf(
            subscription("mar25_splash_yearly", "Premium (yearly)", "\$4.99", "\$29.99"),
            subscription("mar25_ondemand_iap", "Premium", "\$5.99", "\$34.99"),
            subscription("sep24a_yearly_freetrial", "Gravity Premium (yearly)", "\$2.99", "\$1.99"),
            subscription("sep24b_weekly_notrial", "Gravity Premium (weekly)", "\$2.99", "\$19.99"),
        )

        /** A subscription with a monthly and a yearly base plan and a three-day free trial on each. */
        private fun subscription(productId: String, title: String, monthly: String, yearly: String): String = """
            {"productId":"$productId","type":"subs","title":"$title","name":"$title","subscriptionOfferDetails":[
              {"basePlanId":"monthly","offerId":null,"offerIdToken":"$productId:monthly",
               "pricingPhases":[${phase(monthly, "P1M", 1)}]},
              {"basePlanId":"yearly","offerId":null,"offerIdToken":"$productId:yearly",
               "pricingPhases":[${phase(yearly, "P1Y", 1)}]},
              {"basePlanId":"yearly","offerId":"yearly-freetrial","offerIdToken":"$productId:yearly:yearly-freetrial",
               "pricingPhases":[${phase("Free", "P3D", 2)},${phase(yearly, "P1Y", 1)}]},
              {"basePlanId":"monthly","offerId":"monthly-freetrial","offerIdToken":"$productId:monthly:monthly-freetrial",
               "pricingPhases":[${phase("Free", "P3D", 2)},${phase(monthly, "P1M", 1)}]}]}
        """.trimIndent()

        private fun phase(price: String, period: String, recurrenceMode: Int): String =
            """{"formattedPrice":"$price","billingPeriod":"$period","recurrenceMode":$recurrenceMode}"""
    }
}
