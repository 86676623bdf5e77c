package renlabex.data.authentication

import com.google.gson.annotations.SerializedName

/**
 * Request body to get a credential through OAuth delegation.
 */
data class OAuthDelegationRequestBody(
    @SerializedName("code")
    val code: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("client_name")
    val clientName: String,
    @SerializedName("grant_type")
    val grantType: String = "authorization_code",
    @SerializedName("redirect_uri")
    val redirectUri: String = "urn:ietf:wg:oauth:2.0:oob",
    @SerializedName("delegated_authenticator")
    val delegatedAuthenticator: Boolean = true
)
