/*
 * Gson JSON body for the OAuth refresh-token grant. The field redirectUri is serialized under the
 * key redirect_url. The default value is the standard out-of-band redirect URN.
 */
package com.renlabex.common.android.data.authentication

import com.google.gson.annotations.SerializedName

data class OAuthRefreshTokenRequestBody(
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("client_id") val clientId: String,
    @SerializedName("client_secret") val clientSecret: String,
    @SerializedName("client_name") val clientName: String,
    @SerializedName("grant_type") val grantType: String = "refresh_token",
    @SerializedName("redirect_url") val redirectUri: String = "urn:ietf:wg:oauth:2.0:oob"
)
