/*
 * Retrofit endpoints for daily routine events: creating a batch for a centre, paging routines for
 * given children, and editing or deleting one event by id.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import renlabex.data.api.entity.RoutineCreateRequestBody
import renlabex.data.api.entity.RenvaViaUpdateRequestBody
import renlabex.data.api.entity.RoutineResponse
import renlabex.data.api.entity.RoutinesResponse
import renlabex.data.api.model.entity.DailyRoutinesResponse

interface Routines {
    /**
     * Hits the same path as KioskMode.bulkCreate, but takes a different body, returns a different
     * response type and emits it once as a Single.
     */
    @POST("centres/{centre_id}/daily_routine/events/bulk_create")
    fun bulkCreate(
        @Path("centre_id") centreId: String,
        @Body body: RoutineCreateRequestBody
    ): Single<RoutinesResponse>

    /**
     * Each child id becomes its own child_ids[] parameter; pageToken is non-null, so a value is
     * always sent.
     */
    @GET("family/daily_routines")
    fun dailyRoutines(
        @Query("child_ids[]") childIds: Collection<String>,
        @Query("count") pageSize: Int,
        @Query("page_token") pageToken: String
    ): Observable<DailyRoutinesResponse>

    @DELETE("daily_routine_events/{id}")
    fun delete(@Path("id") renvaViaId: String): Completable

    /**
     * PATCH sends RenvaViaUpdateRequestBody and emits the returned event once, while delete on the
     * same path emits only completion.
     */
    @PATCH("daily_routine_events/{id}")
    fun update(
        @Path("id") renvaViaId: String,
        @Body body: RenvaViaUpdateRequestBody
    ): Single<RoutineResponse>
}
