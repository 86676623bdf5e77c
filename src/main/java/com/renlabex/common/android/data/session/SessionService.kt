package com.renlabex.common.android.data.session

import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.model.OAuthCredential
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface SessionService : Daemon {

    /**
     * Emits the session id and its [SessionStore] whenever a session is registered.
     */
    val registeredSessionObservable: Observable<Pair<String, SessionStore>>

    /**
     * Emits empty when no session is active.
     */
    val activeSessionObservable: Observable<Optional<Session>>
    val sessionsObservable: Observable<List<Session>>

    /**
     * Sets the given [Session] as the active session.
     *
     * If the session no longer exists in the [sessionsObservable] list, the active session will not change.
     */
    fun setActive(session: Session)

    /**
     * Sets the given sessionId as the active session.
     *
     * If the sessionId doesn't exist - i.e no longer exist in [sessionsObservable] list, the active session will
     * not change.
     */
    fun setActive(sessionId: String)

    /**
     * Destroys the current active session.
     *
     * If no active session, does nothing. See [Session.destroy]
     */
    fun destroyActiveSession()

    /**
     * Destroys the given session.
     *
     * See [Session.destroy]
     */
    fun destroy(session: Session)

    /**
     * Does nothing if the id is not in the stored session list.
     */
    fun destroy(sessionId: String)

    /**
     * Attempts to register a session for the given user and credential, returning its id, or null if
     * registration failed.
     *
     * The registered session is not made active; call [setActive] for that.
     */
    fun registerSession(user: User, credential: OAuthCredential): String?
}
