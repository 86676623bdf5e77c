/*
 * Immutable OAuth credential: access token, refresh token, token type and expiry.
 */
package renlabex.data.api.model

data class OAuthCredential(
        val accessToken: String,
        @JvmField val refreshToken: String,
        val tokenType: String,
        val expiresIn: Int) : Model()
