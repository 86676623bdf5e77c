package renlabex.data.api.model.request.oauth

/**
 * A request used to authenticate and retrieve an access token given user credentials.
 */
class OAuthPreLoginRequest(
    /**
     * The user's email.
     */
    val email: String,
    clientId: String,
    clientSecret: String,
    clientName: String,

    ) : OAuthTokenRequest(clientId, clientSecret, clientName) {
    /**
     * The OAuth scope, e.g 'email', 'public'
     */
    val scope = "email"

    /**
     * The 'response_type' OAuth parameter
     */
    val responseType = "code"
}
