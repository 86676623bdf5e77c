/*
 * Retrofit call that lists the learning sets of the centre whose id is placed in the path,
 * returned as an RxJava 3 Observable.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.LearningSetsResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface LearningSets {
    @GET("centres/{id}/learning_sets")
    fun index(@Path("id") id: String): Observable<LearningSetsResponse>
}
