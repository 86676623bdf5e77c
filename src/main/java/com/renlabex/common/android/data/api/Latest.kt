/*
 * Fetches the latest activity for several children. Each id becomes its own child_ids[] query
 * parameter, and an empty list sends no child_ids[] parameter at all.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.entity.LatestActivityResponse
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface Latest {
    @GET("activity/latest_activity")
    fun latestActivity(@Query("child_ids[]") ids: List<String>): Observable<LatestActivityResponse>
}
