/*
 * Describes a single-select group input read from JSON by Gson.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * The options list is nullable, unlike the preferred column count and the include-centre flag.
 */
data class RenvaViaGroupSingleSelectInput(
    @SerializedName("preferred_column_count") val preferredColumnCount: UInt,
    @SerializedName("include_centre") val includeCentre: Boolean,
    val options: List<RenvaViaGroupSingleSelectInputOption>?
)
