/*
 * Holds a configuration read from JSON: type, label, inputs, and an optional action label, detail
 * colour and detail medium under snake_case keys.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media

data class RenvaViaConfiguration(
    val type: String,
    val label: String,
    @SerializedName("action_label") val actionLabel: String?,
    val inputs: List<RenvaViaInput>,
    @SerializedName("detail_colour") val detailColour: String?,
    @SerializedName("detail_medium") val detailMedium: Media?,
)
