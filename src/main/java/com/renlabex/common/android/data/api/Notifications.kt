/*
 * Retrofit calls that page through notifications and fetch one notification by id. In
 * notifications, count carries the page size, and a null page token or stream is left out of the
 * query.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.NotificationResponse
import com.renlabex.common.android.model.entity.NotificationsResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Notifications {

    @GET("notifications")
    fun notifications(
        @Query("count") pageSize: Int,
        @Query("page_token") nextPageToken: String?,
        @Query("stream") stream: String?
    ): Observable<NotificationsResponse>

    @GET("notifications/{id}")
    fun show(
        @Path("id") id: String
    ): Single<NotificationResponse>
}
