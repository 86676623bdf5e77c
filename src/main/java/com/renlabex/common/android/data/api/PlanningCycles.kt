/*
 * Retrofit calls for a planning cycle's lorbeTra permissions and for a page of planning cycles
 * across several children.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.entity.LorbeTraPermissionsResponse
import com.renlabex.common.android.model.entity.PlanningCyclesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface PlanningCycles {

    @GET("planning_cycles/{id}/permissions")
    fun lorbeTraPermissions(
        @Path("id") id: String
    ): Observable<LorbeTraPermissionsResponse>

    /**
     * Any Collection works for childIds, and each element becomes its own child_ids[] parameter. A
     * null nextPageToken drops page_token from the query.
     */
    @GET("family/planning_cycles")
    fun planningCycles(
        @Query("child_ids[]") childIds: Collection<String>,
        @Query("count") pageSize: Int,
        @Query("page_token") nextPageToken: String?
    ): Observable<PlanningCyclesResponse>
}
