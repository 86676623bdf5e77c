/*
 * Fetches a centre's categories, with the centre id encoded into the path and the result delivered
 * as an RxJava 3 Single.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.CategoriesResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface Categories {

    @GET("centres/{id}/categories")
    fun index(
            @Path("id") centreId: String
    ): Single<CategoriesResponse>
}
