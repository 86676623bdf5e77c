/*
 * Holds one child record decoded from JSON by kotlinx.serialization, mapping snake_case keys onto
 * Kotlin property names.
 */
package renlabex.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import renlabex.data.api.model.Relationship

/**
 * Only familiesId and deletedAt accept null, and no property has a default, so decoding fails if
 * any other key is missing or null.
 */
@Serializable
data class KioskChild(
    val id: String,
    @SerialName("renlabex_id") val renlabexId: String,
    @SerialName("families_id") val familiesId: String?,
    @SerialName("display_name") val displayName: String,
    @SerialName("preferred_name") val preferredName: String,
    @SerialName("image_url") val imageUrl: String,
    @SerialName("booking_status") val bookingStatus: String,
    val relationship: Relationship,
    @SerialName("created_at") val createdAt: String,
    @SerialName("updated_at") val updatedAt: String,
    @SerialName("deleted_at") val deletedAt: String?
)
