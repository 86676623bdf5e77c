package renlabex.data.authentication

import com.google.gson.annotations.SerializedName

/**
 * Request body to refresh a credential.
 */
data class OAuthRefreshTokenRequestBody(
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("client_name")
    val clientName: String,
    @SerializedName("grant_type")
    val grantType: String = "refresh_token",
    @SerializedName("redirect_uri")
    val redirectUri: String = "urn:ietf:wg:oauth:2.0:oob"
)
