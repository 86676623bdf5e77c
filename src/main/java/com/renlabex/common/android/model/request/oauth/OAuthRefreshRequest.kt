/*
 * Refresh-grant OAuth token request; the companion's with() builds one from the client fields and
 * copies the refresh token out of an OAuthCredential.
 */
package com.renlabex.common.android.model.request.oauth

import com.renlabex.common.android.model.OAuthCredential

class OAuthRefreshRequest(
    clientId: String,
    clientSecret: String,
    clientName: String
) : OAuthTokenRequest(clientId, clientSecret, clientName) {

    val grantType: String = "refresh_token"
    /**
     * Stays null unless it is assigned after construction, as with() does.
     */
    var refreshToken: String? = null

    companion object {

        fun with(
            credential: OAuthCredential,
            clientId: String,
            clientSecret: String,
            clientName: String
        ): OAuthRefreshRequest {
            val request = OAuthRefreshRequest(clientId, clientSecret, clientName)
            request.refreshToken = credential.refreshToken
            return request
        }
    }
}
