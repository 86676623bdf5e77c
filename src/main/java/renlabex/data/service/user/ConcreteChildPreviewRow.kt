/*
 * Gson-mapped row with a child's id, "display_name" and an optional "profile_medium" media entry.
 */
package renlabex.data.service.user

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.entity.Media

data class ConcreteChildPreviewRow(
    val id: String,
    @SerializedName("display_name") val displayName: String,
    @SerializedName("profile_medium") val profileMedium: Media?
)
