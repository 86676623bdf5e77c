/*
 * Declares the POST endpoints that add a comment to a note, a moment, a story or a channel post,
 * each with its own request body and response type.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import renlabex.data.api.entity.ChannelPostCommentResponse
import renlabex.data.api.entity.MomentCommentCreateRequestBody
import renlabex.data.api.entity.MomentCommentResponse
import renlabex.data.api.entity.NoteCommentCreateRequestBody
import renlabex.data.api.entity.NoteCommentResponse
import renlabex.data.api.entity.PostCommentCreateRequestBody
import renlabex.data.api.entity.StoryCommentCreateRequestBody
import renlabex.data.api.entity.StoryCommentResponse

/**
 * Moment comments go to moments/{moment_id}/reactions rather than a comments path. Story comments
 * go under stories/{story_id}, while the story writes in Centres use education_stories. Post
 * comments use the same channels/{channel_id}/items/{item_id}/comments path that Channels pages
 * through and deletes from.
 */
interface Comments {

    // Note comments
    @POST("notes/{note_id}/comments")
    fun createNote(
        @Path("note_id") noteId: String,
        @Body body: NoteCommentCreateRequestBody
    ): Single<NoteCommentResponse>

    // Moment comments
    @POST("moments/{moment_id}/reactions")
    fun createMoment(
        @Path("moment_id") momentId: String,
        @Body body: MomentCommentCreateRequestBody
    ): Single<MomentCommentResponse>

    // Story (Learning story) comments
    @POST("stories/{story_id}/comments")
    fun createStory(
        @Path("story_id") storyId: String,
        @Body body: StoryCommentCreateRequestBody
    ): Single<StoryCommentResponse>

    // Post comments
    @POST("channels/{channel_id}/items/{item_id}/comments")
    fun createPost(
        @Path("channel_id") channelId: String,
        @Path("item_id") itemId: String,
        @Body body: PostCommentCreateRequestBody
    ): Single<ChannelPostCommentResponse>
}
