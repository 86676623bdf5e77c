/*
 * Retrofit endpoints for creating media records, fetching a medium's policy and resolving a medium
 * by token and id. Paired methods return either Observable or Single and use different body and
 * response types.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import renlabex.data.api.entity.MediumCreateBody
import renlabex.data.api.entity.MediumCreateResponse
import renlabex.data.api.model.entity.MediumResponse
import renlabex.data.api.model.request.media.MediaCreateBody
import renlabex.data.api.model.response.MediaCreateResponse

interface Media {
    @POST("media")
    fun create(@Body body: MediaCreateBody): Observable<MediaCreateResponse>

    /**
     * An absolute URL in the annotation replaces the Retrofit base URL, so this request goes to
     * the families host however the client is configured.
     */
    @POST("https://families.renlabex.com/api/v1/media")
    fun createFamilies(@Body body: MediaCreateBody): Observable<MediaCreateResponse>

    @POST("media")
    fun createNew(@Body body: MediumCreateBody): Single<MediumCreateResponse>

    @GET("media/{id}/policy")
    fun policy(@Path("id") mediaId: String): Observable<MediaCreateResponse>

    @GET("media/{token}/{id}/resolve")
    fun resolve(@Path("id") id: String, @Path("token") token: String): Observable<MediumResponse>

    @GET("media/{token}/{id}/resolve")
    fun resolveNew(@Path("id") id: String, @Path("token") token: String): Single<MediumResponse>
}
