/*
 * Carries a code string and a redirect URL as a Model subclass.
 */
package renlabex.data.api.model.response.oauth

import renlabex.data.api.model.Model

class OAuthPreLoginResponse(
    val code: String,
    val redirectUrl: String,
) : Model()
