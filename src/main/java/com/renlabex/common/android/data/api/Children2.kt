/*
 * Declares the same child endpoints as Children, using only RxJava 3 types. Create and update
 * still return Observables, the paged notes, moments and routines feeds return one Single per
 * page, and unlink and delete return Completables that carry no body. Every feed sends its token
 * as page_token, including routines, unlike the date-filtered centre routines call.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.MomentsResponse
import com.renlabex.common.android.data.api.entity.NotesResponse
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.model.response.ChildResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Children2 {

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
    ): Single<NotesResponse>

    @GET("children/{id}/moments")
    fun momentsIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String
    ): Single<MomentsResponse>

    @GET("children/{id}/daily_routines")
    fun routinesIndex(
        @Path("id") id: String,
        @Query("page_token") nextPageToken: String
    ): Single<RoutinesResponse>

    /**
     * Unlinks the child with a POST that has no body; completion means the request succeeded.
     */
    @POST("children/{id}/unlink")
    fun unlink(@Path("id") childId: String): Completable

    @DELETE("children/{id}")
    fun delete(@Path("id") childId: String): Completable
}
