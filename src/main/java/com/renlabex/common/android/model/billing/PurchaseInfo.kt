/*
 * Data class holding the details of a purchase; Gson binds each field to the JSON key named in its
 * annotation, so renaming a property keeps its key.
 */
package com.renlabex.common.android.model.billing

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.Model

/**
 * As a data class, its equals and hashCode compare all nine fields.
 */
data class PurchaseInfo(
    @SerializedName("orderId") val orderId: String?,
    @SerializedName("packageName") val packageName: String?,
    @SerializedName("productId") val productId: String?,
    @SerializedName("purchaseTime") val purchaseTime: Long,
    @SerializedName("purchaseState") val purchaseState: Long,
    @SerializedName("developerPayload") val developerPayload: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("purchaseToken") val purchaseToken: String?,
    @SerializedName("autoRenewing") val autoRenewing: Boolean
) : Model()
