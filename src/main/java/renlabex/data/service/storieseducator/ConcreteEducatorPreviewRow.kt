/*
 * Gson model of one educator row; the annotations map the snake_case JSON keys, and profile_medium
 * may be null.
 */
package renlabex.data.service.storieseducator

import com.google.gson.annotations.SerializedName

import renlabex.data.api.model.entity.Media

data class ConcreteEducatorPreviewRow(
    val id: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("profile_medium") val profileMedium: Media?
)
