package renlabex.data.api.model.request.oauth

/**
 * A request used to authenticate and retrieve an access token given user credentials.
 */
class OAuthPasswordRequest(

    /**
     * The user's username, often their email address.
     */
    val username: String,

    /**
     *  The user's associated password.
     */
    val password: String,
    clientId: String,
    clientSecret: String,
    clientName: String,

    ) : OAuthTokenRequest(clientId, clientSecret, clientName) {
    /**
     * The OAuth grant type, defaulted here as 'password'
     */
    val grantType = "password"

    /**
     * Prints username, a masked password and grant type only; the client ID, secret, name and
     * redirect URI from the base classes are left out of this string.
     */
    override fun toString(): String {
        return "OAuthPasswordRequest{" +
                "username='" + username + '\'' +
                ", password='" + "****" + '\'' +
                ", grantType='" + grantType + '\'' +
                '}'
    }
}
