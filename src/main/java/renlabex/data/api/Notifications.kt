/*
 * Retrofit endpoints that page through notifications and fetch a single notification by id.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.NotificationResponse
import renlabex.data.api.model.entity.NotificationsResponse

interface Notifications {
    /**
     * A null pageToken is dropped from the query, while stream is always sent; pageSize travels as
     * the count parameter.
     */
    @GET("notifications")
    fun notifications(
        @Query("count") pageSize: Int,
        @Query("page_token") pageToken: String?,
        @Query("stream") stream: String
    ): Observable<NotificationsResponse>

    @GET("notifications/{id}")
    fun show(@Path("id") id: String): Single<NotificationResponse>
}
