/*
 * Manages the registered user sessions and which one is active, keeping both as ids in the secure
 * store. Each change to the stored id list is diffed. Added ids become Session objects through the
 * factory, and removed ones are destroyed and, if active, unset. The active id is looked up among
 * those live sessions, so an active Session is only emitted once it exists. Mutating methods wrap
 * their check-then-write steps in synchronized(this).
 */
package com.renlabex.common.android.data.session

import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Event
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.persistence.secure.SecureStore
import com.renlabex.common.android.data.persistence.secure.SecureStoreKey
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.model.OAuthCredential
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.getDiffable
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/**
 * Keeps track of the registered sessions and which one is active, persisting both in the [SecureStore].
 */
class UserSessionService(
        private val secureStore: SecureStore,
        private val sessionRegistrar: SessionRegistrar,
        private val sessionFactory: Session.Factory,
        private val sessionStoreFactory: SessionStore.Factory) : SessionService {

    override val registeredSessionObservable: Observable<Pair<String, SessionStore>>
    override val activeSessionObservable: Observable<Optional<Session>>
    override val sessionsObservable: Observable<List<Session>>

    private val registeredSessionRelay = PublishRelay.create<Pair<String, SessionStore>>()
    /**
     * Persisted session id list; its order matters because destroy picks the first other id as the
     * new active one.
     */
    private val sessionsValue =
        secureStore.value<List<String>>(SecureStoreKey.SessionIds, object : TypeToken<List<String>>() {}.type)
    private val activeSessionValue =
        secureStore.value<String>(SecureStoreKey.ActiveSessionId, object : TypeToken<String>() {}.type)

    init {
        registeredSessionObservable = registeredSessionRelay

        // A stored active id missing from the list is cleared at startup; for example, active "b"
        // with stored ["a"] becomes null.
        activeSessionValue.value?.let { activeUserId ->
            val allUserIds = sessionsValue.value.orEmpty()

            if (!allUserIds.contains(activeUserId)) {
                Timber.e("UserSessionService in corrupt state, unsetting missing user $activeUserId")
                activeSessionValue.value = null
            }
        }

        // A missing list counts as empty, and equal consecutive lists are dropped so the diff only
        // sees real changes.
        val fakeList = sessionsValue.valueObservable
                .map { unwrap(it).orEmpty() }
                .distinctUntilChanged()

        // Turns list diffs into Session objects, creating one per added id and destroying one per
        // removed id, replayed to later subscribers.
        val storedUsersObservable = scanDiff(fakeList) { user: String -> user.getDiffable() }
            .applyDiffToList(
                { userId -> sessionFactory.get(userId) },
                { session ->
                    session.destroy()

                    // If we destroy the active session we need to unset it, otherwise we'll end up storing a persistent
                    // corrupt state
                    synchronized(this) {
                        if (activeSessionValue.value == session.id) {
                            activeSessionValue.value = null
                        }
                    }
                }
            )
            .replayingShare()

        // switchMap drops the lookup for a previous id when the active id changes; no id emits an
        // empty Optional.
        activeSessionObservable = activeSessionValue
            .valueObservable
            .distinctUntilChanged()
            .switchMap { userIdOptionalOptional ->
                val userId = unwrap(userIdOptionalOptional) ?: return@switchMap Observable.just(Optional.empty())

                // Waits until the id's Session appears in the live list, then emits it once.
                storedUsersObservable
                    .map { users -> users.firstOrNull { it.id == userId }.toOptional() }
                    .filter(Optional<Session>::isPresent)
                    .take(1)
            }
            .replayingShare()

        // Subscribe right away so the stored sessions are created with the service
        storedUsersObservable.subscribe()

        sessionsObservable = storedUsersObservable
    }

    override fun setActive(session: Session) {
        setActive(session.id)
    }

    override fun setActive(sessionId: String) {
        synchronized(this) {
            // Re-setting the current id writes nothing to the store.
            if (activeSessionValue.value == sessionId) {
                return
            }

            // Unknown ids are ignored, leaving the active session unchanged.
            if (sessionsValue.value.orEmpty().contains(sessionId)) {
                activeSessionValue.value = sessionId
            }
        }
    }

    override fun destroyActiveSession() {
        synchronized(this) {
            activeSessionValue.value?.let(::destroy) ?: Timber.d("Attempted to destroy session, but this has already happened")
        }
    }

    override fun destroy(session: Session) {
        destroy(session.id)
    }

    override fun destroy(sessionId: String) {
        track(Event.UserDidLogout(sessionId))

        synchronized(this) {
            val currentSessionList = sessionsValue.value
            if (currentSessionList == null || !currentSessionList.contains(sessionId)) {
                // The session may already have been destroyed, proceed as if nothing has happened
                Timber.d("Asked to destroy a session that doesn't exist anymore ($sessionId)")
                return
            }

            // The first other id becomes active, so active "a" in ["a","b"] switches to "b". If it
            // is the only session, the removal handler above clears the active id.
            if (activeSessionValue.value == sessionId) {
                currentSessionList.firstOrNull { otherUser -> otherUser != sessionId }?.let { otherSession ->
                    activeSessionValue.value = otherSession
                }
            }

            // Writing the shorter list triggers the diff, which destroys the Session object.
            sessionsValue.value = currentSessionList.filterNot { it == sessionId }
        }
    }

    override fun registerSession(user: User, credential: OAuthCredential): String? {
        val sessionStore = sessionStoreFactory.get(user.id())
        // A null id ends registration before any event or store change.
        val sessionId = sessionRegistrar.register(secureStore, sessionStore, user, credential) ?: return null

        track(Event.UserDidLogin(user.id()))

        // Subscribers receive the new session store before the stored session list changes.
        registeredSessionRelay.accept(sessionId to sessionStore)
        // The id is appended only if new, so re-registering an existing session leaves the list
        // and active session unchanged.
        synchronized(this) {
            val existingSessions = sessionsValue.value.orEmpty()
            if (existingSessions.isEmpty()) {
                sessionsValue.value = listOf(sessionId)
            } else if (!existingSessions.contains(sessionId)) {
                sessionsValue.value = existingSessions + sessionId
            }
        }

        return sessionId
    }
}
