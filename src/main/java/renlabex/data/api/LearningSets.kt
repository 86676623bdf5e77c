/*
 * Retrofit interface that fetches the learning sets of one centre, with the centre id placed in
 * the URL path.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import renlabex.data.api.entity.LearningSetsResponse

interface LearningSets {

    @GET("centres/{id}/learning_sets")
    fun index(@Path("id") centreId: String): Observable<LearningSetsResponse>
}
