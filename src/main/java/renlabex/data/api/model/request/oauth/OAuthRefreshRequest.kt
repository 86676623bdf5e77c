package renlabex.data.api.model.request.oauth

/**
 * A request to refresh the current access token for a currently logged in user.
 */
class OAuthRefreshRequest(
    clientId: String,
    clientSecret: String,
    clientName: String,
) : OAuthTokenRequest(clientId, clientSecret, clientName
) {
    /**
     * The OAuth grant type, defaulted here as 'refresh_token'
     */
    val grantType = "refresh_token"

    /**
     * The Oauth refresh token retrieved during login
     */
    var refreshToken: String? = null
}
