/*
 * Creates a user from a multipart body, and reads users/me with an Authorization header passed on
 * each call. That header value is used verbatim, so it must include any scheme prefix.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.model.response.UserResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import rx.Observable

interface UnauthedUsers {

    @POST("users")
    fun create(@Body userBody: MultipartBody): Observable<UserResponse>

    @GET("users/me")
    fun me(
        @Header("Authorization") accessToken: String
    ): Observable<UserResponse>
}
