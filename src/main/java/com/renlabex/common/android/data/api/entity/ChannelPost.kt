/*
 * Models a channel post as returned by the API. SerializedName maps its snake_case JSON keys, and
 * its timestamps are typed as Date.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import java.util.Date

data class ChannelPost(
    val id: String,
    val user: User,
    val message: String?,
    val media: List<Media>?,
    val comments: List<ChannelPostComment>?,

    @SerializedName("comments_count") val commentsCount: Int?,
    @SerializedName("is_announcement") val isAnnouncement: Boolean?,
    @SerializedName("is_teacher_only") val isTeacherOnly: Boolean?,

    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,

    val permissions: ChannelPostPermissions?,
)
