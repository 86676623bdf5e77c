/*
 * A reaction on a moment: its author, optional text, media and stickers, creation and update
 * times, and permissions.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import java.util.Date

/**
 * SerializedName maps snake_case JSON keys such as moment_id onto these camelCase properties when
 * Gson parses the reaction.
 */
data class MomentReaction(
    val id: String,
    @SerializedName("moment_id") val momentId: String,
    val user: User,
    @SerializedName("author_label") val authorLabel: String?,
    val text: String?,
    val media: List<Media>?,
    val stickers: List<MomentSticker>?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    val permissions: MomentCommentPermissions?
)
