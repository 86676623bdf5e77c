/*
 * Retrofit calls that bulk-create daily routine events at a centre, page through a family's daily
 * routines, and update or delete a single event by id, using RxJava 3 types. Creation is scoped by
 * the centre path, while update and delete address daily_routine_events directly.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.RoutineCreateRequestBody
import com.renlabex.common.android.data.api.entity.RenvaViaUpdateRequestBody
import com.renlabex.common.android.data.api.entity.RoutineResponse
import com.renlabex.common.android.data.api.entity.RoutinesResponse
import com.renlabex.common.android.model.entity.DailyRoutinesResponse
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

interface Routines {

    @POST("centres/{centre_id}/daily_routine/events/bulk_create")
    fun bulkCreate(
        @Path("centre_id") centreId: String,
        @Body requestBody: RoutineCreateRequestBody
    ): Single<RoutinesResponse>

    /**
     * Each child id repeats child_ids[], and count carries the page size. A null nextPageToken
     * leaves page_token out of the query.
     */
    @GET("family/daily_routines")
    fun dailyRoutines(
        @Query("child_ids[]") childIds: Collection<String>,
        @Query("count") pageSize: Int,
        @Query("page_token") nextPageToken: String?
    ): Observable<DailyRoutinesResponse>

    @DELETE("daily_routine_events/{id}")
    fun delete(@Path("id") renvaViaId: String): Completable

    /**
     * renvaViaId fills the daily_routine_events path segment, and the reply decodes to a single
     * RoutineResponse.
     */
    @PATCH("daily_routine_events/{id}")
    fun update(
        @Path("id") renvaViaId: String,
        @Body updateRequest: RenvaViaUpdateRequestBody
    ): Single<RoutineResponse>
}
