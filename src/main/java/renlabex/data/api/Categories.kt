/*
 * Declares one GET endpoint that returns a centre's categories, as a Single because it yields one
 * response.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path
import renlabex.data.api.entity.CategoriesResponse

interface Categories {

    @GET("centres/{id}/categories")
    fun index(
        @Path("id") centreId: String
    ): Single<CategoriesResponse>
}
