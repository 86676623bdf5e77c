/*
 * Declares Retrofit calls that add a comment to a note, moment, story or channel item. Each call
 * POSTs its own request body type and emits the created comment as an RxJava 3 Single. The parent
 * id is URL-encoded into the path.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.ChannelPostCommentResponse
import com.renlabex.common.android.data.api.entity.MomentCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.MomentCommentResponse
import com.renlabex.common.android.data.api.entity.NoteCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.NoteCommentResponse
import com.renlabex.common.android.data.api.entity.PostCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.StoryCommentCreateRequestBody
import com.renlabex.common.android.data.api.entity.StoryCommentResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface Comments {

    @POST("notes/{note_id}/comments")
    fun createNote(
            @Path("note_id") noteId: String,
            @Body body: NoteCommentCreateRequestBody
    ): Single<NoteCommentResponse>

    /**
     * Moment comments go to the reactions path, not a comments path, and come back as
     * MomentCommentResponse.
     */
    @POST("moments/{moment_id}/reactions")
    fun createMoment(
        @Path("moment_id") momentId: String,
        @Body body: MomentCommentCreateRequestBody
    ): Single<MomentCommentResponse>

    @POST("stories/{story_id}/comments")
    fun createStory(
            @Path("story_id") storyId: String,
            @Body body: StoryCommentCreateRequestBody
    ): Single<StoryCommentResponse>

    /**
     * Uses the same path as Channels.createComment, but returns a Single and uses the
     * data.api.entity body and response types.
     */
    @POST("channels/{channel_id}/items/{item_id}/comments")
    fun createPost(
            @Path("channel_id") channelId: String,
            @Path("item_id") itemId: String,
            @Body body: PostCommentCreateRequestBody
    ): Single<ChannelPostCommentResponse>
}
