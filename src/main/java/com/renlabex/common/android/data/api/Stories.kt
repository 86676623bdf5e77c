/*
 * Retrofit calls that fetch a story with its activity, comments, likers and viewers, list drafts,
 * shared drafts and pending stories, and delete comments. Several endpoints have a pair of
 * methods, one returning rx.Observable and the other an RxJava 3 type. For story and comments, the
 * pairs also decode into different response classes from the model.entity and data.api.entity
 * packages.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.StoriesResponse
import com.renlabex.common.android.data.api.entity.StoryActivityResponse
import com.renlabex.common.android.model.entity.StoryCommentsResponse
import com.renlabex.common.android.model.entity.StoryResponse
import com.renlabex.common.android.model.entity.UsersResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Stories {
    @GET("stories/{id}/activity")
    fun activity(@Path("id") id: String): Observable<StoryActivityResponse>

    @GET("stories/{id}/comments")
    fun commentsPage(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?
    ): rx.Observable<StoryCommentsResponse>

    /**
     * Uses the same endpoint as commentsPage. The placeholder name differs, but both fill the
     * story id segment.
     */
    @GET("stories/{story_id}/comments")
    fun commentsPageNew(
        @Path("story_id") id: String,
        @Query("page_token") nextPageToken: String?
    ): Single<com.renlabex.common.android.data.api.entity.StoryCommentsResponse>

    @DELETE("stories/{storyId}/comments/{commentId}")
    fun deleteComment(
        @Path("storyId") storyId: String,
        @Path("commentId") commentId: String
    ): rx.Observable<Void>

    @DELETE("stories/{storyId}/comments/{commentId}")
    fun deleteCommentNew(
        @Path("storyId") storyId: String,
        @Path("commentId") commentId: String
    ): Completable

    /**
     * A null nextPageToken leaves page_token out of the query.
     */
    @GET("stories/drafts")
    fun drafts(
        @Query("page_token") nextPageToken: String?
    ): Observable<StoriesResponse>

    @GET("stories/{id}/likes/users")
    fun likingUsers(@Path("id") id: String): rx.Observable<UsersResponse>

    @GET("stories/pending")
    fun pending(
        @Query("page_token") nextPageToken: String?
    ): Observable<StoriesResponse>

    /**
     * Uses the same path as drafts. When a Kotlin caller omits sharedWithMe, the default sends
     * shared_with_me=true, and the Boolean is written as its text form.
     */
    @GET("stories/drafts")
    fun sharedDrafts(
        @Query("page_token") nextPageToken: String?,
        @Query("shared_with_me") sharedWithMe: Boolean = true
    ): Observable<StoriesResponse>

    @GET("stories/{id}")
    fun story(@Path("id") storyId: String): rx.Observable<StoryResponse>

    /**
     * A null commentsCount drops comments_count from the query. show_approval_permissions is sent
     * as true unless the caller passes false.
     */
    @GET("stories/{id}")
    fun storyNew(
        @Path("id") id: String,
        @Query("comments_count") commentsCount: Int?,
        @Query("show_approval_permissions") showApprovalPermissions: Boolean = true
    ): Observable<com.renlabex.common.android.data.api.entity.StoryResponse>

    @GET("stories/{id}/viewers")
    fun viewers(@Path("id") id: String): Observable<UsersResponse>
}
