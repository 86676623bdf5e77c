/*
 * Retrofit endpoints for obtaining, refreshing and revoking OAuth tokens. Password login and
 * refresh post to the relative oauth/token path, while delegation and pre-login use absolute URLs
 * on a separate host. Every method but one returns an Rx type, which sends the request when
 * subscribed.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import renlabex.data.api.model.request.oauth.OAuthPasswordRequest
import renlabex.data.api.model.request.oauth.OAuthPreLoginRequest
import renlabex.data.api.model.request.oauth.OAuthRefreshRequest
import renlabex.data.api.model.request.oauth.OAuthRevokeRequest
import renlabex.data.api.model.response.oauth.OAuthCredentialResponse
import renlabex.data.api.model.response.oauth.OAuthPreLoginResponse
import renlabex.data.authentication.OAuthDelegationRequestBody
import renlabex.data.authentication.OAuthRefreshTokenRequestBody

interface OAuth {

    @POST("oauth/token")
    fun authorizePassword(@Body request: OAuthPasswordRequest): Observable<OAuthCredentialResponse>

    /**
     * Posts to a token endpoint at a fixed URL instead of the base URL, and yields the same
     * credential response type as password login.
     */
    @POST("https://app.renlabex.com/api/v4/oauth/token")
    fun delegation(@Body body: OAuthDelegationRequestBody): Observable<OAuthCredentialResponse>

    @POST("https://app.renlabex.com/api/v4/oauth/pre_login")
    fun preLogin(@Body request: OAuthPreLoginRequest): Observable<OAuthPreLoginResponse>

    @POST("oauth/token")
    fun refreshToken(@Body request: OAuthRefreshRequest): Observable<OAuthCredentialResponse>

    /**
     * Overloads refreshToken by body type and returns a Call, so the caller can run it
     * synchronously with execute or enqueue it, outside Rx.
     */
    @POST("oauth/token")
    fun refreshToken(@Body body: OAuthRefreshTokenRequestBody): Call<OAuthCredentialResponse>

    @POST("oauth/revoke")
    fun revokeToken(@Body request: OAuthRevokeRequest): Completable
}
