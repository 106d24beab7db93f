// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the apps call.
package com.android.billingclient.api

class PendingPurchasesParams private constructor(val oneTimeProducts: Boolean) {
    class Builder {
        private var oneTime = false
        fun enableOneTimeProducts(): Builder = apply { oneTime = true }
        fun build(): PendingPurchasesParams {
            require(oneTime) { "Pending purchases for one-time products must be supported." }
            return PendingPurchasesParams(oneTime)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token: String? = null
        fun setPurchaseToken(token: String): Builder = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token ?: throw IllegalArgumentException("Purchase token must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(details: ProductDetails): Builder = apply { this.details = details }
            fun setOfferToken(token: String): Builder = apply {
                require(token.isNotEmpty()) { "offerToken can not be empty" }
                this.token = token
            }
            fun build(): ProductDetailsParams {
                val details = details ?: throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
                if (details.subscriptionOfferDetails != null && token == null) {
                    throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
                }
                return ProductDetailsParams(details, token)
            }
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>): Builder = apply { this.list = ArrayList(list) }
        /**
         * Only an empty list is refused here; the library's build also throws when the products
         * are not all of one product type.
         */
        fun build(): BillingFlowParams {
            require(list.isNotEmpty()) { "Details of the products must be provided." }
            return BillingFlowParams(list)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type: String? = null
        fun setProductType(type: String): Builder = apply { this.type = type }
        fun build() = QueryPurchasesParams(type ?: throw IllegalArgumentException("Product type must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id: String? = null
            private var type: String? = null
            fun setProductId(id: String): Builder = apply { this.id = id }
            fun setProductType(type: String): Builder = apply { this.type = type }
            fun build() = Product(
                id ?: throw IllegalArgumentException("Product id must be provided."),
                type ?: throw IllegalArgumentException("Product type must be provided."),
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(list: List<Product>): Builder = apply { this.list = ArrayList(list) }
        /**
         * Unlike the library, which checks the list as it is set and also refuses products of
         * mixed types, this stub checks only for an empty list, and only in build.
         */
        fun build(): QueryProductDetailsParams {
            require(list.isNotEmpty()) { "Product list cannot be empty." }
            return QueryProductDetailsParams(list)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
