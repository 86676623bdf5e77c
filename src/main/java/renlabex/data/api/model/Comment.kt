/*
 * Holds a comment's author, text, media, timestamps and permissions. Every field is nullable
 * except the two permission flags.
 */
package renlabex.data.api.model

import java.util.Date

import renlabex.data.api.model.entity.Media

data class Comment(
    val id: String?,
    val user: User?,
    val message: String?,
    val media: List<Media>?,
    val createdAt: Date?,
    val updatedAt: Date?,
    val permissions: Permissions?
) : Model() {
    data class Permissions(
        val edit: Boolean,
        val delete: Boolean
    ) : Model()
}
