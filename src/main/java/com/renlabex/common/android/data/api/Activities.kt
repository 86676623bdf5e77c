/*
 * Requests one page of video activities, sending pageSize and pageToken as the page_size and
 * page_token query values, and returns it through an RxJava 3 Observable.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.entity.VideosResponse

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface Activities {

    @GET("activities/videos")
    fun videos(
            @Query("page_size") pageSize: Int,
            @Query("page_token") pageToken: String
    ): Observable<VideosResponse>
}
