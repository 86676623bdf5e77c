/*
 * Holds the four token fields that Gson reads from the snake_case keys of a token response, and
 * turns them into an OAuthCredential.
 */
package renlabex.data.api.model.response.oauth

import com.google.gson.annotations.SerializedName
import renlabex.data.api.model.Model
import renlabex.data.api.model.OAuthCredential

/**
 * Token response of the OAuth token endpoint (password grant, delegation and refresh).
 */
class OAuthCredentialResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
) : Model() {

    /**
     * Copies the four fields one to one by named argument, with no checks or conversion.
     */
    fun asCredential(): OAuthCredential = OAuthCredential(
        accessToken = accessToken,
        refreshToken = refreshToken,
        tokenType = tokenType,
        expiresIn = expiresIn
    )
}
