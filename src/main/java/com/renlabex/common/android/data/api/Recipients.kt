/*
 * Fetches recipients for the given children, sending one child_ids[] query parameter per id and
 * decoding a UsersResponse.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.response.UsersResponse
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface Recipients {
    @GET("recipients")
    fun recipients(@Query("child_ids[]") childIds: List<String>): Observable<UsersResponse>
}
