/*
 * Declares one Retrofit endpoint that posts a batch of daily routine events for a single centre.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import renlabex.data.api.model.request.bulkcreate.DailyRoutineRequest
import renlabex.data.api.model.response.bulkcreate.DailyRoutinesResponse

interface KioskMode {
    /**
     * centreId fills the {centreId} segment and the request is serialized as the body; the
     * Observable emits the parsed response or an error once subscribed.
     */
    @POST("centres/{centreId}/daily_routine/events/bulk_create")
    fun bulkCreate(@Path("centreId") centreId: String, @Body request: DailyRoutineRequest): Observable<DailyRoutinesResponse>
}
