package renlabex.data.api.model.request.oauth

/**
 * A request to revoke the current access token for a currently logged in user.
 */
class OAuthRevokeRequest(

    /**
     * The OAuth access token retrieved during login
     */
    val token: String,

    /**
     *  The OAuth token type hint
     */
    val tokenTypeHint: String,
    clientId: String,
    clientSecret: String,
    clientName: String
) : OAuthRequest(clientId, clientSecret, clientName) {

    /**
     * Prints the token and its type hint; the client fields from OAuthRequest are not included in
     * this string.
     */
    override fun toString(): String {
        return "OAuthRevokeRequest{" +
                "token='" + token + '\'' +
                ", tokenTypeHint='" + tokenTypeHint + '\'' +
                '}'
    }
}
