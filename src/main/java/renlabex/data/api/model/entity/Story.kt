package renlabex.data.api.model.entity

import androidx.annotation.StringDef
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Represents information about a story.
 *
 * @param id string Story ID
 * @param groupId string ID of the group which the story belongs to
 * @param title string Title of the story
 * @param displaySubtitle string Display subtitle of the story
 * @param excerpt string A short excerpt for the story
 * @param content StoryBlock Story content
 * @param user User Author of the story
 * @param children [Child] Tagged children associated with the story
 * @param media [Media] Tagged media items associated with the story
 * @param learningTags [ValvoLia]Learning tags associated with the story
 * @param status Story.Status The status of the story
 * @param likesCount int Number of likes the story has received
 * @param commentsCount int Number of comments the story has received
 * @param viewsCount int Number of views the story has received
 * @param permissions StoryPermissions Permissions on the story
 * @param comments [StoryComment]Comments for the story
 * @param commentsNextPageToken string Next page token to retrieve next set of comments
 * @param likes Likes Summary of likes received
 * @param promptedResponses PromptedResponses Prompted responses associated with the story
 * @param date date Date of the story
 * @param createdAt date When the story was first created
 * @param updatedAt date When the story was last updated
 */
data class Story(
    val id: String?,
    @SerializedName("group_id")
    val groupId: String?,
    val title: String?,
    @SerializedName("display_subtitle")
    val displaySubtitle: String?,
    val excerpt: String?,
    val content: StoryBlock?,
    val user: User?,
    val children: List<Child>?,
    val media: List<Media>?,
    @SerializedName("learning_tags")
    val learningTags: List<ValvoLia>?,
    val status: String?,
    @SerializedName("likes_count")
    val likesCount: Int?,
    @SerializedName("comments_count")
    val commentsCount: Int?,
    @SerializedName("views_count")
    val viewsCount: Int?,
    val permissions: StoryPermissions?,
    val comments: List<StoryComment>?,
    @SerializedName("comments_next_page_token")
    val commentsNextPageToken: String?,
    val likes: Likes?,
    @SerializedName("prompted_responses")
    val promptedResponses: PromptedResponses?,
    val date: Date?,
    @SerializedName("created_at")
    val createdAt: Date?,
    @SerializedName("updated_at")
    val updatedAt: Date?
) {
    /**
     * Holds a factory so callers can build a Story through a named function rather than the
     * constructor directly; it adds no defaults or checks of its own.
     */
    companion object {
        /**
         * Every argument is nullable and passed through unchanged, matching the model where any
         * field may be absent from the JSON payload.
         */
        fun create(
            id: String?,
            groupId: String?,
            title: String?,
            displaySubtitle: String?,
            excerpt: String?,
            content: StoryBlock?,
            user: User?,
            children: List<Child>?,
            media: List<Media>?,
            learningTags: List<ValvoLia>?,
            status: String?,
            likesCount: Int?,
            commentsCount: Int?,
            viewsCount: Int?,
            permissions: StoryPermissions?,
            comments: List<StoryComment>?,
            commentsNextPageToken: String?,
            likes: Likes?,
            promptedResponses: PromptedResponses?,
            date: Date?,
            createdAt: Date?,
            updatedAt: Date?
        ): Story {
            // Arguments are positional, so their order must track the constructor's property order
            // exactly; several neighbours share a type (String, Int, Date), and a swap would
            // compile silently while misplacing values.
            return Story(
                id, groupId, title, displaySubtitle, excerpt, content, user, children, media,
                learningTags, status, likesCount, commentsCount, viewsCount, permissions,
                comments, commentsNextPageToken, likes, promptedResponses, date, createdAt,
                updatedAt
            )
        }
    }

    /**
     * The status of the story.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(Status.DRAFT, Status.PENDING_APPROVAL, Status.PUBLISHED)
    annotation class Status {
        /**
         * These values are compared against the raw status string from the API, so they must match
         * the server's spelling exactly.
         */
        companion object {
            /**
             * The status field is a plain String, so an unknown value from the server still
             * deserializes; callers should not assume it is one of these three.
             */
            const val DRAFT: String = "draft"
            const val PENDING_APPROVAL: String = "pending_approval"
            const val PUBLISHED: String = "published"
        }
    }
}
