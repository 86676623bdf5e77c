/*
 * Holds one channel post comment with its author, optional text and media, timestamps and optional
 * permissions.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import java.util.Date

data class ChannelPostComment(
    val id: String,
    val user: User,
    @SerializedName("author_label") val authorLabel: String?,
    val message: String?,
    val media: List<Media>?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    val permissions: ChannelPostCommentPermissions?
)
