/*
 * Exposes the session list, the active session and newly registered sessions as streams, along
 * with calls to register, activate and destroy sessions by object or ID.
 */
package renlabex.data.session

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.api.model.OAuthCredential
import renlabex.data.api.model.entity.User
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.service.Daemon

interface SessionService : Daemon {
    val sessionsObservable: Observable<List<Session>>
    val activeSessionObservable: Observable<Optional<Session>>
    /**
     * Each successful registration emits its session ID paired with the SessionStore created for
     * it.
     */
    val registeredSessionObservable: Observable<Pair<String, SessionStore>>
    /**
     * Returns the new session ID, or null when registration fails.
     */
    fun registerSession(user: User, credential: OAuthCredential): String?
    fun setActive(session: Session)
    fun setActive(sessionId: String)
    fun destroyActiveSession()
    fun destroy(session: Session)
    fun destroy(sessionId: String)
}
