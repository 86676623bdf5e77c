/*
 * Holds optional display details for a collection child: two descriptions, two colour strings and
 * a detail medium, mapped from snake_case JSON keys.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media

data class CollectionChildContextFreeDisplay(
    val description: String?,
    @SerializedName("brief_description") val briefDescription: String?,
    @SerializedName("tint_colour") val tintColour: String?,
    @SerializedName("detail_colour") val detailColour: String?,
    @SerializedName("detail_medium") val detailMedium: Media?
)
