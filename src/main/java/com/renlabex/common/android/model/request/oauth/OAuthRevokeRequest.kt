/*
 * Token revocation request that carries the token to revoke and a hint string, which callers can
 * fill from the two companion constants.
 */
package com.renlabex.common.android.model.request.oauth

class OAuthRevokeRequest(
    val token: String,
    val tokenTypeHint: String,
    clientId: String,
    clientSecret: String,
    clientName: String
) : OAuthRequest(clientId, clientSecret, clientName) {

    override fun toString(): String {
        return "OAuthRevokeRequest{" +
               "token='" + token + '\'' +
               ", tokenTypeHint='" + tokenTypeHint + '\'' +
               '}'
    }

    companion object {
        const val HINT_ACCESS_TOKEN: String = "access_token"
        const val HINT_REFRESH_TOKEN: String = "refresh_token"
    }
}
