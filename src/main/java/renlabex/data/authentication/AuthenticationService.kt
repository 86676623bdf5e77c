/*
 * Defines an OkHttp interceptor contract for request authentication.
 */
package renlabex.data.authentication

import okhttp3.Interceptor
import renlabex.data.api.model.OAuthCredential
import renlabex.data.persistence.MutableObjectValue

interface AuthenticationService : Interceptor {
    /**
     * Takes the credential store and a callback that ends the session.
     */
    interface Factory {
        fun get(
            credentialsValue: MutableObjectValue<OAuthCredential>,
            destroySession: () -> Unit
        ): AuthenticationService
    }
}
