/*
 * Single-select input settings read through Gson: an optional default option id, a preferred
 * column count and the option list.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class RenvaViaSingleSelectInput(
    @SerializedName("default_option_id") val defaultOptionId: String?,
    @SerializedName("preferred_column_count") val preferredColumnCount: Int,
    val options: List<RenvaViaSingleSelectInputOption>
)
