package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Date
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.User

/**
 * Gson deserialization model for a story. Gson can leave non-null Kotlin properties such as
 * displaySubtitle, user or the three dates null when the JSON omits them, so the non-null types
 * alone do not prove presence. Snake_case JSON keys are mapped explicitly with SerializedName;
 * unannotated properties must match their JSON keys exactly. commentsNextPageToken pairs with
 * comments for fetching further comment pages.
 */
data class Story(val id: String,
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
                 val likes: StoryLikes?,
                 @SerializedName("prompted_responses") val promptedResponses: PromptedResponses?,
                 val date: Date,
                 @SerializedName("created_at") val createdAt: Date,
                 @SerializedName("updated_at") val updatedAt: Date,
                 @SerializedName("shared_education_contributors") val sharedEducationContributors: List<CentreTeacher>?,
                 @SerializedName("has_collaboration") val hasCollaboration: Boolean?)
