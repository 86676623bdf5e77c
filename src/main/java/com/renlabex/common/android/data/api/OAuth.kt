/*
 * Retrofit calls for the OAuth endpoints: password grant, token refresh and revocation.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.authentication.OAuthRefreshTokenRequestBody
import com.renlabex.common.android.model.request.oauth.OAuthPasswordRequest
import com.renlabex.common.android.model.request.oauth.OAuthRefreshRequest
import com.renlabex.common.android.model.request.oauth.OAuthRevokeRequest
import com.renlabex.common.android.model.response.oauth.OAuthCredentialResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface OAuth {

    @POST("oauth/token")
    fun authorizePassword(@Body passwordRequest: OAuthPasswordRequest): Observable<OAuthCredentialResponse>

    @POST("oauth/token")
    fun refreshToken(@Body refreshRequest: OAuthRefreshRequest): Observable<OAuthCredentialResponse>

    @POST("oauth/revoke")
    fun revokeToken(@Body revokeRequest: OAuthRevokeRequest): Observable<Void>

    /**
     * This refreshToken overload is chosen by its body type and hits the same URL as the
     * rx.Observable overload above. It returns a plain Call, so it can run synchronously through
     * execute() without any Rx call adapter.
     */
    @POST("oauth/token")
    fun refreshToken(@Body body: OAuthRefreshTokenRequestBody): Call<OAuthCredentialResponse>
}
