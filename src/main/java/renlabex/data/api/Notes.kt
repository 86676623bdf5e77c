/*
 * Retrofit endpoints for notes and their comments, all relative to the base URL and returning
 * Single or Completable, so each call yields one parsed response or just completion.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.NoteCommentsResponse
import renlabex.data.api.entity.NoteCreateRequestBody
import renlabex.data.api.entity.NoteResponse

interface Notes {
    /**
     * nextPageToken is non-null, so every call, the first page included, must pass some token
     * value.
     */
    @GET("notes/{id}/comments")
    fun commentPage(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String
    ): Single<NoteCommentsResponse>

    @POST("notes")
    fun create(@Body body: NoteCreateRequestBody): Single<NoteResponse>

    @DELETE("notes/{id}")
    fun delete(@Path("id") id: String): Completable

    /**
     * Comments are deleted by their own id alone; the note id is not part of this path.
     */
    @DELETE("comments/{comment_id}")
    fun deleteComment(@Path("comment_id") commentId: String): Completable

    @GET("notes/{id}")
    fun show(@Path("id") id: String): Single<NoteResponse>

    /**
     * Reuses the create body type, so an update sends the same fields that a create does.
     */
    @PATCH("notes/{id}")
    fun update(@Path("id") id: String, @Body body: NoteCreateRequestBody): Single<NoteResponse>
}
