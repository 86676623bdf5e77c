/*
 * Immutable post value holding author, text, media, a comments list beside a separate comments
 * count, and nested permission flags. Presets on Permissions grant or deny every action at once.
 */
package renlabex.data.api.model

import java.util.Date
import renlabex.data.api.model.entity.Media

data class Post(
        val id: String?,
        val user: User?,
        val message: String?,
        val media: List<Media>?,
        val comments: List<Comment>?,
        val commentsCount: Int,
        val isAnnouncement: Boolean,
        val createdAt: Date?,
        val updatedAt: Date?,
        val permissions: Permissions?) : Model() {

    data class Permissions(
            val edit: Boolean,
            val delete: Boolean,
            val commentText: Boolean,
            val commentImage: Boolean,
            val commentVideo: Boolean) : Model() {

        companion object {
            /**
             * Data class equality lets callers compare any Permissions against these presets.
             */
            val ALL_FALSE = Permissions(false, false, false, false, false)

            val ALL_TRUE = Permissions(true, true, true, true, true)
        }
    }
}
