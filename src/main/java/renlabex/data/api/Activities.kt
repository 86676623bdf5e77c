/*
 * Declares one GET endpoint that returns a page of activity videos, sized by page_size and
 * selected by page_token.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import renlabex.data.api.model.entity.VideosResponse

interface Activities {

    /**
     * pageToken is non-null here, so page_token is sent on every request, including the first.
     */
    @GET("activities/videos")
    fun videos(
        @Query("page_size") pageSize: Int,
        @Query("page_token") pageToken: String
    ): Observable<VideosResponse>
}
