/*
 * Declares Retrofit calls for child records and mixes two RxJava versions. Create, update, unlink
 * and delete return RxJava 1 Observables, while the paged notes, moments and routines feeds return
 * RxJava 3 Observables through fully qualified types. The Retrofit instance creating it therefore
 * needs call adapters for both versions.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.MomentsResponse
import com.renlabex.common.android.data.api.entity.NotesResponse
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.model.response.ChildResponse

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface Children {

    /**
     * The MultipartBody is sent as the whole request body exactly as given, so the caller must
     * assemble its parts before calling create or update.
     */
    @POST("children")
    fun create(@Body body: MultipartBody): Observable<ChildResponse>

    @PATCH("children/{id}")
    fun update(
        @Path("id") id: String,
        @Body body: MultipartBody
    ): Observable<ChildResponse>

    @GET("children/{id}/notes")
    fun notesIndex(
            @Path("id") id: String,
            @Query("page_token") nextPageToken: String
    ): io.reactivex.rxjava3.core.Observable<NotesResponse>

    @GET("children/{id}/moments")
    fun momentsIndex(
            @Path("id") id: String,
            @Query("page_token") nextPageToken: String
    ): io.reactivex.rxjava3.core.Observable<MomentsResponse>

    @GET("children/{id}/daily_routines")
    fun routinesIndex(
            @Path("id") id: String,
            @Query("page_token") nextPageToken: String
    ): io.reactivex.rxjava3.core.Observable<RoutinesResponse>

    @POST("children/{id}/unlink")
    fun unlink(@Path("id") childId: String): Observable<Void>

    @DELETE("children/{id}")
    fun delete(@Path("id") childId: String): Observable<Void>
}
