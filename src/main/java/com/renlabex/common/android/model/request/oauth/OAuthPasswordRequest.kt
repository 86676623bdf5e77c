/*
 * Password-grant OAuth token request that adds a username, a password and a fixed grant type to
 * the client fields it inherits from OAuthTokenRequest.
 */
package com.renlabex.common.android.model.request.oauth

class OAuthPasswordRequest(
    val username: String,
    val password: String,
    clientId: String,
    clientSecret: String,
    clientName: String
) : OAuthTokenRequest(clientId, clientSecret, clientName) {

    val grantType: String = "password"

    /**
     * The password is masked in this string.
     */
    override fun toString(): String {
        // The client id, secret and name from the parent classes are left out of this string.
        return "OAuthPasswordRequest{" +
               "username='" + username + '\'' +
               ", password='" + "****" + '\'' +
               ", grantType='" + grantType + '\'' +
               '}'
    }
}
