/*
 * Builds a free purchase request by wrapping the product id in a nested purchase object that has a
 * fixed product type and vendor.
 */
package com.renlabex.common.android.model.request.store

import com.renlabex.common.android.model.Model

class PurchaseFreeRequest(productId: String?) : Model() {

    val purchase: Inner = Inner(productId)

    class Inner(
        val productId: String?
    ) : Model() {
        val productType: String = "artwork_pack"
        val vendor: String = "free"
    }
}
