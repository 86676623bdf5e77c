/*
 * Retrofit calls that create media records, read a medium's policy and resolve a medium from a
 * token and an id. Some pairs hit the same endpoint but return RxJava 1 or RxJava 3 types, so the
 * Retrofit instance needs call adapters for both.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.MediumCreateBody
import com.renlabex.common.android.data.api.entity.MediumCreateResponse
import com.renlabex.common.android.model.entity.MediumResponse
import com.renlabex.common.android.model.request.media.MediaCreateBody
import com.renlabex.common.android.model.response.MediaCreateResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface Media {
    @POST("media")
    fun create(@Body body: MediaCreateBody): Observable<MediaCreateResponse>

    /**
     * The absolute URL overrides the base URL, so this call always posts to the families host.
     */
    @POST("https://families.app.example/api/v1/media")
    fun createFamilies(@Body body: MediaCreateBody): Observable<MediaCreateResponse>

    @POST("media")
    fun createNew(@Body body: MediumCreateBody): Single<MediumCreateResponse>

    @GET("media/{id}/policy")
    fun policy(@Path("id") externalMediaId: String): Observable<MediaCreateResponse>

    /**
     * The token fills the first path segment even though it is the second argument.
     */
    @GET("media/{token}/{id}/resolve")
    fun resolve(
        @Path("id") externalMediaId: String,
        @Path("token") mediaToken: String
    ): Observable<MediumResponse>

    @GET("media/{token}/{id}/resolve")
    fun resolveNew(
        @Path("id") externalMediaId: String,
        @Path("token") mediaToken: String
    ): Single<MediumResponse>
}
