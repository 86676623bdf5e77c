/*
 * Describes one routine type as Gson reads it from the API, with snake_case keys mapped through
 * SerializedName.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media

/**
 * Colour and both media are nullable, so callers must handle them missing.
 */
data class RoutineConfiguration(
    val type: String,
    val label: String,
    @SerializedName("detail_colour")
    val detailColour: String?,
    @SerializedName("detail_medium")
    val detailMedium: Media?,
    @SerializedName("stroke_medium")
    val strokeMedium: Media?,
    val events: List<RenvaViaConfiguration>
)
