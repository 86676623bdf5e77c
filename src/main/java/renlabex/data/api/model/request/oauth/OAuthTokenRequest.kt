package renlabex.data.api.model.request.oauth

/**
 * Shared functionality across OAuth request models that garner a refresh token.
 */
abstract class OAuthTokenRequest(clientId: String, clientSecret: String, clientName: String) : OAuthRequest(
    clientId, clientSecret, clientName
) {
    /**
     * The 'redirect_uri' OAuth parameter
     */
    val redirectUri = "urn:ietf:wg:oauth:2.0:oob"
}
