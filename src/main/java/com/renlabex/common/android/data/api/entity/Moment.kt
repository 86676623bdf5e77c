/*
 * Gson-mapped moment from the API, plus MomentReaction extensions that build a MomentComment row
 * and a DatabaseSavable storing the reacting user and that row together.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import java.util.Date
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import moment.data.MomentComment

data class Moment(
    val id: String,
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
 * The author row is inserted before the comment row in the same savable, and insertionIndex is
 * passed unchanged to momentCommentRow.
 */
fun MomentReaction.databaseStructures(insertionIndex: Long): DatabaseSavable = DatabaseSavable { database ->
    database.userQueries.insert(user.getUserRow())
    database.momentCommentQueries.insert(momentCommentRow(insertionIndex))
}

/**
 * Throws NullPointerException if the user has no id; a null authorLabel falls back to the display
 * name, and null media or stickers become empty lists.
 */
fun MomentReaction.momentCommentRow(insertionIndex: Long): MomentComment = MomentComment(
    id,
    momentId,
    user.id()!!,
    insertionIndex,
    authorLabel ?: user.displayName(),
    text,
    media.orEmpty(),
    stickers.orEmpty(),
    permissions,
    createdAt,
    updatedAt
)
