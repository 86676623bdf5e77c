package renlabex.data.api.model.request.oauth

import renlabex.data.api.model.Model

/**
 * Shared functionality across all OAuth request models.
 */
sealed class OAuthRequest(
    /**
     * The client ID received when creating an OAuth application
     */
    val clientId: String,

    /**
     * The client secret received when creating an OAuth application
     */
    val clientSecret: String,

    /**
     *  The client name for debugging
     */
    val clientName: String,

) : Model() {

}
