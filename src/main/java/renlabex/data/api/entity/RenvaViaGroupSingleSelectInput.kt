/*
 * Holds a grouped single-select input: preferred column count, whether to include the centre, and
 * optional options.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaGroupSingleSelectInput(
    @SerializedName("preferred_column_count") val preferredColumnCount: UInt,
    @SerializedName("include_centre") val includeCentre: Boolean,
    val options: List<RenvaViaGroupSingleSelectInputOption>?,
)
