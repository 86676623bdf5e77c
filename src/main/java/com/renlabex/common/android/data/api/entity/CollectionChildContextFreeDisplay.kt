/*
 * Holds optional display data for a collection child: a description, a brief description, tint and
 * detail colours kept as strings, and a detail medium. Gson reads the snake_case JSON keys.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media

data class CollectionChildContextFreeDisplay(
    val description: String?,
    @SerializedName("brief_description") val briefDescription: String?,
    @SerializedName("tint_colour") val tintColour: String?,
    @SerializedName("detail_colour") val detailColour: String?,
    @SerializedName("detail_medium") val detailMedium: Media?
)
