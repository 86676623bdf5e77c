package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName
import com.renlabex.common.android.model.entity.Child
import com.renlabex.common.android.model.entity.Media
import com.renlabex.common.android.model.entity.User
import java.util.Date

/**
 * Gson fills this class by reflection and skips Kotlin's null checks, so a field typed non-null,
 * such as user, date or displaySubtitle, can still hold null when the JSON omits it. Fields
 * without SerializedName are read from JSON keys that match the property name exactly. The counts
 * are nullable, so absent counts stay null rather than zero.
 */
data class Story(
    val id: String,
    @SerializedName("group_id") val groupId: String?,
    val title: String?,
    @SerializedName("display_subtitle") val displaySubtitle: String,
    val excerpt: String?,
    val content: StoryBlock?,
    val user: User,
    val children: List<Child>?,
    val media: List<Media>?,
    @SerializedName("learning_tags") val learningTags: List<ValvoLia>?,
    val status: StoryStatus?,
    @SerializedName("likes_count") val likesCount: Int?,
    @SerializedName("comments_count") val commentsCount: Int?,
    @SerializedName("views_count") val viewsCount: Int?,
    val permissions: StoryPermissions?,
    val comments: List<StoryComment>?,
    @SerializedName("comments_next_page_token") val commentsNextPageToken: String?,
    val likes: Likes?,
    @SerializedName("prompted_responses") val promptedResponses: PromptedResponses?,
    val date: Date,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("updated_at") val updatedAt: Date,
    @SerializedName("shared_education_contributors") val sharedEducationContributors: List<CentreTeacher>?,
    @SerializedName("has_collaboration") val hasCollaboration: Boolean?
)
