/*
 * Declares the step that turns a user and OAuth credential into a session ID; UserSessionService
 * treats a null result as a failed registration.
 */
package renlabex.data.session

import renlabex.data.api.model.OAuthCredential
import renlabex.data.api.model.entity.User
import renlabex.data.persistence.secure.SecureStore
import renlabex.data.persistence.sharedpreferences.SessionStore

interface SessionRegistrar {

    fun register(secureStore: SecureStore, sessionStore: SessionStore, user: User, credential: OAuthCredential): String?

}
