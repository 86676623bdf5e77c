/*
 * Declares Retrofit endpoints for creating a user from a multipart body and for fetching the
 * current user with a caller-supplied Authorization header.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import renlabex.data.api.model.response.UserResponse

interface UnauthedUsers {

    @POST("users")
    fun create(@Body userBody: MultipartBody): Observable<UserResponse>

    @GET("users/me")
    fun me(@Header("Authorization") authorization: String): Observable<UserResponse>
}
