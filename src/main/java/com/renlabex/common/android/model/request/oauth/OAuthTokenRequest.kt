/*
 * Abstract base for token-granting requests that fixes redirectUri to the OAuth out-of-band value
 * for every subclass.
 */
package com.renlabex.common.android.model.request.oauth

abstract class OAuthTokenRequest(clientId: String,
                                 clientSecret: String,
                                 clientName: String)
    : OAuthRequest(clientId, clientSecret, clientName) {

    val redirectUri: String = "urn:ietf:wg:oauth:2.0:oob"
}
