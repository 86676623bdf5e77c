/*
 * Builds a store purchase request: the five constructor arguments pass unchanged into a nested
 * purchase object, which adds a fixed product type and vendor.
 */
package com.renlabex.common.android.model.request.store

import com.renlabex.common.android.model.Model

class PurchaseRequest(
    appId: String?,
    productId: String?,
    receipt: String?,
    vendorProductId: String?,
    vendorProductType: String?
) : Model() {

    /**
     * All five arguments are nullable strings, so a swapped order still compiles; keep this order
     * the same as Inner's parameters.
     */
    val purchase: Inner = Inner(appId, productId, receipt, vendorProductId, vendorProductType)

    class Inner(
        val appId: String?,
        val productId: String?,
        val receipt: String?,
        val vendorProductId: String?,
        val vendorProductType: String?
    ) : Model() {
        val productType: String = "artwork_pack"
        val vendor: String = "google_play"
    }
}
