/*
 * Data class that pairs a nullable product id with a nullable product type.
 */
package com.renlabex.common.android.model.billing

import com.renlabex.common.android.model.Model

data class DeveloperPayload(
    val productId: String?,
    val productType: String?
) : Model()
