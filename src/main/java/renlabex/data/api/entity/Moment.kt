/*
 * Defines the Gson-mapped moment record (snake_case JSON keys bound via SerializedName) and turns
 * a MomentReaction into local storage. momentCommentRow maps the reaction onto a MomentComment
 * row, and databaseStructures wraps that row with the reacting user's row in one DatabaseSavable.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User
import moment.data.MomentComment
import renlabex.data.persistence.database.entity.DatabaseSavable

data class Moment(
    val id: String,
    val title: String?,
    val user: User,
    val children: List<Child>?,
    val media: List<Media>?,
    @SerializedName("media_count")
    val mediaCount: Int?,
    @SerializedName("likes_count")
    val likesCount: Int?,
    val likes: MomentLikes?,
    @SerializedName("comments_count")
    val commentsCount: Int?,
    @SerializedName("reactions_count")
    val reactionsCount: Int?,
    val content: String?,
    @SerializedName("display_subtitle")
    val displaySubtitle: String?,
    val date: Date,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
    val reactions: List<MomentReaction>?,
    val permissions: MomentPermissions?
)

/**
 * Writes nothing until the returned DatabaseSavable is run against a database. It then inserts the
 * user row first and the comment row second, which references that user through user_id.
 */
fun MomentReaction.databaseStructures(insertionIndex: Long): DatabaseSavable {
    return DatabaseSavable { database ->
        database.userQueries.insert(user.userRow)
        database.momentCommentQueries.insert(momentCommentRow(insertionIndex))
    }
}

/**
 * The reaction's authorLabel wins when present, otherwise the user's displayName is used. Null
 * media or stickers become empty lists, so the row never carries null for them.
 */
fun MomentReaction.momentCommentRow(insertionIndex: Long): MomentComment {
    return MomentComment(
            id = id,
            moment_id = momentId,
            user_id = user.id,
            insertion_index = insertionIndex,
            author_label = authorLabel ?: user.displayName,
            text = text,
            media = media ?: listOf(),
            stickers = stickers ?: listOf(),
            permissions = permissions,
            created_at = createdAt,
            updated_at = updatedAt
    )
}
