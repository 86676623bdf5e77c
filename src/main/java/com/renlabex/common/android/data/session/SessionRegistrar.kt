/*
 * Declares one call that registers a user and OAuth credential using the given secure and session
 * stores, returning a session id or null.
 */
package com.renlabex.common.android.data.session

import com.renlabex.common.android.data.persistence.secure.SecureStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.model.OAuthCredential
import com.renlabex.common.android.model.entity.User

interface SessionRegistrar {
    fun register(secureStore: SecureStore, sessionStore: SessionStore, user: User, credential: OAuthCredential): String?
}
