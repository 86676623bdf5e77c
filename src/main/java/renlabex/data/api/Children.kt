/*
 * Declares the child-scoped Retrofit endpoints: multipart create and update, unlink, delete, and
 * paged notes, moments and daily routines for one child. Create and update send a MultipartBody
 * that the caller builds, and each of the three lists takes a page_token that is omitted when
 * null.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.MomentsResponse
import renlabex.data.api.entity.NotesResponse
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.model.response.ChildResponse

interface Children {

    /**
     * The caller supplies the whole MultipartBody. The reply is one ChildResponse emitted through
     * an Observable.
     */
    @POST("children")
    fun create(@Body body: MultipartBody): Observable<ChildResponse>

    /**
     * PATCH to the child id with a MultipartBody, the same body type as create.
     */
    @PATCH("children/{id}")
    fun update(
        @Path("id") id: String,
        @Body body: MultipartBody
    ): Observable<ChildResponse>

    /**
     * Unlink and delete are separate calls on the same child id: a POST to /unlink, and a DELETE
     * on the child itself.
     */
    @POST("children/{id}/unlink")
    fun unlink(@Path("id") childId: String): Completable

    @DELETE("children/{id}")
    fun delete(@Path("id") childId: String): Completable

    @GET("children/{id}/notes")
    fun notesIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?
    ): Observable<NotesResponse>

    @GET("children/{id}/moments")
    fun momentsIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?
    ): Observable<MomentsResponse>

    /**
     * Unlike the centre routines call, this list is paged by token rather than selected by date.
     */
    @GET("children/{id}/daily_routines")
    fun routinesIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String?
    ): Observable<RoutinesResponse>
}
