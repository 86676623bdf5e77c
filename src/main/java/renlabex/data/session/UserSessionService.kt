/*
 * Keeps the ordered session ID list and the active session ID in the secure store and turns them
 * into shared streams of Session objects. sessionsObservable diffs each stored list, building
 * sessions through the factory for added IDs and destroying removed ones. activeSessionObservable
 * resolves the active ID against that list. Every mutating method and the session destructor take
 * the same instance lock, so both stored values change together, and errors from both streams go
 * to errorRelay, which init handles.
 */
package renlabex.data.session

import android.database.sqlite.SQLiteException
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.analytics.Event
import renlabex.data.analytics.track
import renlabex.data.api.model.OAuthCredential
import renlabex.data.api.model.entity.User
import renlabex.data.persistence.secure.SecureStore
import renlabex.data.persistence.secure.SecureStoreKey
import renlabex.data.persistence.secure.value
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.service.DataError
import renlabex.utility.diff.getDiffable
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

internal class UserSessionService(
    private val secureStore: SecureStore,
    private val sessionRegistrar: SessionRegistrar,
    private val sessionFactory: Session.Factory,
    private val sessionStoreFactory: SessionStore.Factory
) : SessionService {

    /**
     * A PublishRelay, so subscribers miss registrations made before they subscribed.
     */
    private val registeredSessionRelay = PublishRelay.create<Pair<String, SessionStore>>()
    private val errorRelay = PublishRelay.create<DataError>()

    override val registeredSessionObservable: Observable<Pair<String, SessionStore>> = registeredSessionRelay

    /**
     * List order matters because destroy() picks the first other ID as the new active session.
     */
    private val sessionsValue = secureStore.value<List<String>>(SecureStoreKey.SessionIds)
    private val activeSessionValue = secureStore.value<String>(SecureStoreKey.ActiveSessionId)

    /**
     * A missing stored list counts as empty, and distinctUntilChanged keeps the diff from running
     * on repeated lists.
     */
    override val sessionsObservable: Observable<List<Session>> = sessionsValue.valueObservable
        .map { it.unwrap() ?: listOf() }
        .distinctUntilChanged()
        .scanDiff { it.getDiffable() }
        .applyDiffToList(
            constructor = { sessionId -> sessionFactory.get(sessionId) },
            destructor = { session ->
                session.destroy()
                synchronized(this) {
                    // destroy() moves the active ID before removing a session, so this clears it
                    // only when no other session was left to take over.
                    if (activeSessionValue.value == session.id) {
                        activeSessionValue.value = null
                    }
                }
            }
        )
        .catchDataErrorInto(errorRelay)
        .replayingShare()

    /**
     * switchMap restarts the lookup whenever the active ID changes, and a cleared ID emits empty
     * at once.
     */
    override val activeSessionObservable: Observable<Optional<Session>> = activeSessionValue.valueObservable
        .distinctUntilChanged()
        .switchMap { userIdOptional ->
            val userId = userIdOptional.unwrap()

            if (userId == null) {
                Observable.just(Optional.empty<Session>())
            } else {
                // filter holds back until the list contains the ID, and take(1) emits that one
                // match, so later list changes don't re-emit the same session.
                sessionsObservable
                    .map { sessions -> sessions.firstOrNull { it.id == userId }.toOptional() }
                    .filter { it.isPresent }
                    .take(1)
            }
        }
        .catchDataErrorInto(errorRelay)
        .replayingShare()

    init {
        val activeSessionId = activeSessionValue.value
        // An active ID that is missing from the stored list, or set while there is no list, is
        // cleared; for example, active c with list [a, b] becomes null.
        if (activeSessionId != null && sessionsValue.value?.contains(activeSessionId) != true) {
            Timber.e("UserSessionService in corrupt state, unsetting missing user $activeSessionId")
            activeSessionValue.value = null
        }

        // The subscription keeps the shared stream running, so sessions are built and destroyed as
        // the stored list changes even with no outside subscriber.
        sessionsObservable
            .subscribe() // Keep alive

        errorRelay.subscribe { dataError ->
            if (dataError.cause is SQLiteException) {
                // A missing table leaves the active session unusable, so it is destroyed; other
                // SQLite errors are only logged.
                if (dataError.message?.contains("no such table") == true) {
                    Timber.e(dataError, "Unrecoverable db error")
                    destroyActiveSession()
                } else {
                    Timber.e(dataError, "SQLite error")
                }
            } else {
                Timber.e(dataError)
            }
        }
    }

    override fun setActive(session: Session) {
        setActive(session.id)
    }

    override fun setActive(sessionId: String) {
        synchronized(this) {
            val activeSessionId = activeSessionValue.value
            val validSessionIds = sessionsValue.value
            // Re-activating the current ID or calling before any list exists does nothing, and IDs
            // not in the list are ignored.
            if (activeSessionId == sessionId || validSessionIds == null) {
                return
            }

            if (sessionId in validSessionIds) {
                activeSessionValue.value = sessionId
            }
        }
    }

    override fun destroyActiveSession() {
        synchronized(this) {
            // The lock stays held through destroy(), which takes it again; JVM monitors are
            // reentrant.
            val sessionId = activeSessionValue.value
            if (sessionId != null) {
                destroy(sessionId)
            } else {
                Timber.d("Attempted to destroy session, but this has already happened")
            }
        }
    }

    override fun destroy(session: Session) {
        destroy(session.id)
    }

    override fun destroy(sessionId: String) {
        // The logout is tracked before the existence check, so it is recorded even for unknown
        // IDs.
        track(Event.UserDidLogout(sessionId))

        synchronized(this) {
            val validSessionIds = sessionsValue.value
            if (validSessionIds == null || sessionId !in validSessionIds) {
                Timber.d("Asked to destroy a session that doesn't exist anymore ($sessionId)")
                return
            }

            val activeSessionId = activeSessionValue.value
            // With sessions [a, b] and a active, destroy(a) sets active to b and then the list to
            // [b]. Writing the list last means the destructor sees b and keeps it, whereas with no
            // other ID the destructor clears the active value.
            if (activeSessionId == sessionId) {
                validSessionIds.firstOrNull { it != sessionId }?.let {
                    activeSessionValue.value = it
                }
            }

            // Updated after the active ID
            sessionsValue.value = validSessionIds.filter { it != sessionId }
        }
    }

    override fun registerSession(user: User, credential: OAuthCredential): String? {
        val sessionStore = sessionStoreFactory.get(user.id)
        // A null ID stops registration before any tracking, publishing or list update.
        val sessionId = sessionRegistrar.register(secureStore, sessionStore, user, credential) ?: return null

        track(Event.UserDidLogin(user.id))
        // This is published before the ID joins the stored list.
        registeredSessionRelay.accept(Pair(sessionId, sessionStore))

        synchronized(this) {
            val validSessionIds = sessionsValue.value

            // An existing list gets the ID appended only if absent, so registering the same ID
            // again leaves the list unchanged; registration never changes the active ID.
            if (validSessionIds.isNullOrEmpty()) {
                sessionsValue.value = listOf(sessionId)
            } else {
                if (sessionId !in validSessionIds) {
                    sessionsValue.value = validSessionIds + sessionId
                }
            }
        }

        return sessionId
    }

}
