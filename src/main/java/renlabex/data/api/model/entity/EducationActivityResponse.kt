/*
 * Wraps a list of education activity moments together with optional notification date metadata,
 * and converts the moments into the story model. Gson builds the response through the companion's
 * adapter, and create offers a static factory for Java callers. mapToStoriesResponse walks the
 * activity list once and returns a StoriesResponse whose second argument is null.
 */
package renlabex.data.api.model.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import kotlin.jvm.JvmStatic
import renlabex.data.api.entity.Moment
import renlabex.data.api.entity.Story
import renlabex.data.api.entity.StoryCanCommentPermissions
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoriesResponse
import renlabex.data.api.entity.StoryStatus

data class EducationActivityResponse(
    val activity: List<Moment>,
    val meta: NotificationDateMeta?) {

    companion object {
        @JvmStatic
        fun create(activity: List<Moment>, meta: NotificationDateMeta?) =
                EducationActivityResponse(activity, meta)

        @JvmStatic
        fun typeAdapter(gson: Gson?): TypeAdapter<EducationActivityResponse> {
            // The elvis operator turns a null Gson, or a null adapter, into an exception, so the
            // return type stays non-null.
            return gson?.getAdapter(EducationActivityResponse::class.java)
                   ?: throw IllegalArgumentException("Gson instance cannot be null")
        }
    }

    // Every activity moment becomes a published story
    fun mapToStoriesResponse(): StoriesResponse {
        // Stories keep the order of activity, and an empty list yields an empty story list. A
        // missing subtitle becomes an empty string rather than null. A moment without permissions
        // still gets a StoryPermissions, with every value inside it null.
        val storiesFromMoments = activity.map { moment ->
            Story(
                    moment.id,
                    null,
                    moment.title,
                    moment.displaySubtitle ?: "",
                    moment.content,
                    null,
                    moment.user,
                    moment.children,
                    moment.media,
                    null,
                    StoryStatus.Published,
                    moment.likesCount,
                    moment.commentsCount,
                    null,
                    StoryPermissions(
                            moment.permissions?.edit,
                            comment = StoryCanCommentPermissions(
                                    moment.permissions?.comment?.text,
                                    moment.permissions?.comment?.image,
                                    moment.permissions?.comment?.video,
                                    moment.permissions?.comment?.audio,
                                    moment.permissions?.comment?.sticker
                            )
                    ),
                    null,
                    null,
                    null,
                    null,
                    moment.date,
                    moment.createdAt,
                    moment.updatedAt,
                    null,
                    null)
        }

        // Nothing from meta carries over into the result.
        return StoriesResponse(storiesFromMoments, null)
    }
}
