/*
 * Models one channel post decoded by Gson, mapping snake_case keys to camelCase fields. The
 * timestamps parse into java.util.Date, and nested ChannelPostComment entries sit beside a
 * separate commentsCount.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

import java.util.Date

import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User

data class ChannelPost(
    val id: String,
    val user: User,
    val message: String?,
    val media: List<Media>?,
    val comments: List<ChannelPostComment>?,
    @SerializedName("comments_count")
    val commentsCount: Int?,
    @SerializedName("is_announcement")
    val isAnnouncement: Boolean?,
    @SerializedName("is_teacher_only")
    val isTeacherOnly: Boolean?,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
    val permissions: ChannelPostPermissions?,
)
