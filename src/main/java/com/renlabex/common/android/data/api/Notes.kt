/*
 * Retrofit calls that create, show, update and delete a note, page through its comments and delete
 * a comment, all with RxJava 3 types. update reuses the create body type and PATCHes the note's
 * own path.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.NoteCommentsResponse
import com.renlabex.common.android.data.api.entity.NoteCreateRequestBody
import com.renlabex.common.android.data.api.entity.NoteResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Notes {

    /**
     * A null nextPageToken leaves page_token out of the query. A non-null token is sent as given.
     */
    @GET("notes/{id}/comments")
    fun commentPage(
        @Path("id") entityId: String,
        @Query("page_token") nextPageToken: String?
    ): Single<NoteCommentsResponse>

    @POST("notes")
    fun create(@Body request: NoteCreateRequestBody): Single<NoteResponse>

    @DELETE("notes/{id}")
    fun delete(@Path("id") id: String): Completable

    /**
     * Comment deletion uses the top-level comments path rather than a path under the note, so only
     * the comment id is needed.
     */
    @DELETE("comments/{comment_id}")
    fun deleteComment(@Path("comment_id") commentId: String): Completable

    @GET("notes/{id}")
    fun show(@Path("id") id: String): Single<NoteResponse>

    @PATCH("notes/{id}")
    fun update(
        @Path("id") id: String,
        @Body noteUpdateRequestBody: NoteCreateRequestBody
    ): Single<NoteResponse>
}
