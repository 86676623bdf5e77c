/*
 * Serializable record tying an id to a child with contact and pickup flags; only relationshipName
 * may be null.
 */
package renlabex.data.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Relationship(
    val id: String,
    val childId: String,
    val type: String,
    val relationshipName: String?,
    val primaryContact: Boolean,
    val emergencyContact: Boolean,
    val pickupsAllowed: Boolean,
    val createdAt: String,
    val updatedAt: String
)
