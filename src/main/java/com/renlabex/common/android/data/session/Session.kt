/*
 * Describes one user's session: an id, the API client, database, file, preference and
 * authentication services, a session store, a stream of the current user, and calls to update or
 * tear it down.
 */
package com.renlabex.common.android.data.session

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.authentication.AuthenticationService
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.data.service.user.preferences.UserPreferenceService
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface Session {

    interface Factory {
        /**
         * Builds the session for an id; UserSessionService calls it for each id added to its
         * stored list.
         */
        fun get(sessionId: String): Session
    }

    val id: String

    val api: Api
    val database: Database
    val fileService: FileService
    val preferenceService: UserPreferenceService
    val authenticationService: AuthenticationService
    val store: SessionStore

    val userObservable: Observable<Optional<User>>

    /**
     * Tears down the session.
     */
    fun destroy()

    /**
     * Updates the session's [User].
     */
    fun update(user: User)
}
