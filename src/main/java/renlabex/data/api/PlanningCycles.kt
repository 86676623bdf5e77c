/*
 * Retrofit endpoints for one planning cycle's permissions and for a paged list of cycles belonging
 * to given children.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.model.entity.LorbeTraPermissionsResponse
import renlabex.data.api.model.entity.PlanningCyclesResponse

interface PlanningCycles {
    @GET("planning_cycles/{id}/permissions")
    fun lorbeTraPermissions(@Path("id") id: String): Observable<LorbeTraPermissionsResponse>

    /**
     * Each id in childIds becomes its own child_ids[] parameter; pageToken is non-null and so is
     * always sent.
     */
    @GET("family/planning_cycles")
    fun planningCycles(
        @Query("child_ids[]") childIds: Collection<String>,
        @Query("count") pageSize: Int,
        @Query("page_token") pageToken: String
    ): Observable<PlanningCyclesResponse>
}
