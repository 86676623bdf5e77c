/*
 * Fetches the users available as recipients for the given children, sending each child id as a
 * separate child_ids[] query parameter.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import renlabex.data.api.model.entity.UsersResponse

interface Recipients {
    @GET("recipients")
    fun recipients(@Query("child_ids[]") childIds: List<String>): Observable<UsersResponse>
}
