/*
 * Retrofit endpoints for reading stories and their activity, comments, likers and viewers, for
 * paging drafts and pending stories, and for deleting comments. Every path is relative to the base
 * URL, and the list endpoints page by a page_token query value.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.StoriesResponse
import renlabex.data.api.entity.StoryActivityResponse
import renlabex.data.api.entity.StoryCommentsResponse
import renlabex.data.api.entity.StoryResponse
import renlabex.data.api.model.entity.UsersResponse

/**
 * Several pairs (commentsPage/New, deleteComment/New, story/storyNew) hit the same endpoint, some with
 * different Rx return types or parameters.
 */
interface Stories {

    @GET("stories/{id}/activity")
    fun activity(@Path("id") storyId: String): Observable<StoryActivityResponse>

    @GET("stories/{id}/comments")
    fun commentsPage(
        @Path("id") storyId: String,
        @Query("page_token") pageToken: String
    ): Observable<StoryCommentsResponse>

    @GET("stories/{story_id}/comments")
    fun commentsPageNew(
        @Path("story_id") storyId: String,
        @Query("page_token") pageToken: String
    ): Single<StoryCommentsResponse>

    /**
     * The response carries no body; callers only learn completion or error.
     */
    @DELETE("stories/{storyId}/comments/{commentId}")
    fun deleteComment(
        @Path("storyId") storyId: String,
        @Path("commentId") commentId: String
    ): Completable

    @DELETE("stories/{storyId}/comments/{commentId}")
    fun deleteCommentNew(
        @Path("storyId") storyId: String,
        @Path("commentId") commentId: String
    ): Completable

    /**
     * A null nextPageToken is omitted from the query; pending pages the same way.
     */
    @GET("stories/drafts")
    fun drafts(@Query("page_token") nextPageToken: String?): Observable<StoriesResponse>

    @GET("stories/{id}/likes/users")
    fun likingUsers(@Path("id") storyId: String): Observable<UsersResponse>

    @GET("stories/pending")
    fun pending(@Query("page_token") nextPageToken: String?): Observable<StoriesResponse>

    /**
     * Calls the drafts path with shared_with_me added; Kotlin callers that leave the argument out
     * send true, so this differs from drafts only by that parameter.
     */
    @GET("stories/drafts")
    fun sharedDrafts(
        @Query("page_token") nextPageToken: String?,
        @Query("shared_with_me") sharedWithMe: Boolean = true
    ): Observable<StoriesResponse>

    @GET("stories/{id}")
    fun story(@Path("id") storyId: String): Observable<StoryResponse>

    /**
     * A null commentsCount drops comments_count from the query, while show_approval_permissions is
     * sent as true unless the caller passes false.
     */
    @GET("stories/{id}")
    fun storyNew(
        @Path("id") storyId: String,
        @Query("comments_count") commentsCount: Int?,
        @Query("show_approval_permissions") showApprovalPermissions: Boolean = true
    ): Observable<StoryResponse>

    @GET("stories/{id}/viewers")
    fun viewers(@Path("id") storyId: String): Observable<UsersResponse>
}
