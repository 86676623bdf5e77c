/*
 * Keeps each session's stored user and active-children selection current. start() wires four
 * subscriptions. Session registration seeds the children selection and a sync time, the first
 * sessions list and each foreground event call syncUser, and responses pushed through updateUser
 * are applied to the session with the matching user id. syncUser fetches the user from that
 * session's API on the background scheduler and feeds the response back through updateUser, so
 * session writes from fetches go through one subscription. The maps of running fetches and last
 * sync times are guarded by synchronizing on the instance, and start() must run before updateUser
 * since the relay keeps no values.
 */
package com.renlabex.education.android.data.service.user

import androidx.lifecycle.Lifecycle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStoreKey
import com.renlabex.common.android.data.service.user.ActiveUserPreview
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ConcreteActiveUserPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.response.UserResponse
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.toV3Observable
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber
import java.util.Date
import org.joda.time.DateTime

class EducationUserServiceImpl(
    private val sessionService: SessionService,
    private val lifecycleObservable: Observable<Lifecycle.Event>,
    private val backgroundScheduler: Scheduler
) : EducationUserService {

    /**
     * Each accepted response is handled once by the pipeline set up in start(); nothing is
     * buffered for later subscribers.
     */
    private val updateUserRelay = PublishRelay.create<UserResponse>()
    /**
     * Per session id, the disposable of the fetch started by syncUser; while an entry exists,
     * shouldSyncUser refuses unforced syncs for that id.
     */
    private val inFlightSyncs: MutableMap<String, Disposable> = mutableMapOf()
    /**
     * Per id, when the user was last registered or updated, read by shouldSyncUser for its
     * ten-minute throttle.
     */
    private val lastSyncedAt: MutableMap<String, Date> = mutableMapOf()

    /**
     * Follows the current active session and switches to its user stream when the session changes;
     * a missing session or user stream yields empty, and replayingShare hands new subscribers the
     * latest preview at once.
     */
    override val activeUserObservable: Observable<Optional<ActiveUserPreview>> =
        sessionService.activeSessionObservable.switchMap<Optional<ActiveUserPreview>> { session ->
            session.unwrap()?.userObservable?.map { user ->
                user.map { ConcreteActiveUserPreview(it) }
            } ?: Observable.just(Optional.empty())
        }.replayingShare()

    override fun start() {
        super.start()

        sessionService.registeredSessionObservable.subscribe { (id, store) ->
            synchronized(this) {
                // Counting registration as a sync keeps the unforced syncs below from refetching
                // this user for ten minutes.
                lastSyncedAt[id] = Date()

                val user = store.value<User>(SessionStoreKey.User).value
                if (user != null) {
                    val activeChildrenVariable = store.value<List<ChildDescriptor>>(SessionStoreKey.ActiveChildren)
                    // Prefer the children the user administers, otherwise fall back to all children
                    val savedActiveChildren = user.children()
                        ?.filter { it.isAdmin == true }
                        ?.map { ChildDescriptor(it.id()) }
                        ?.takeIf { it.isNotEmpty() } ?: user.children()
                            ?.map { ChildDescriptor(it.id()) }
                            ?: emptyList()

                    // A user with no children gets an empty selection rather than null.
                    activeChildrenVariable.value = savedActiveChildren
                }
            }
        }

        // Only the first sessions list is used, so sessions added later are not synced here.
        sessionService.sessionsObservable.take(1)
            .subscribe { sessions ->
                sessions.forEach { session ->
                    syncUser(session.id, false)
                }
            }

        lifecycleObservable.filter { it == Lifecycle.Event.ON_START }
            .switchMap {
                // Reads the active session id once per ON_START; switchMap drops a lookup still
                // pending when the next ON_START arrives.
                sessionService.activeSessionObservable.take(1)
                    .mapNullable { it?.id }
                    .filterNull()
            }
            .subscribe { syncUser(it, false) }

        // switchMap lets a newer response cancel the session lookup of an older one; responses
        // with no user or no session whose id matches are dropped.
        updateUserRelay
            .map { it.user.toOptional() }
            .filterNull()
            .switchMap { user ->
                sessionService.sessionsObservable.take(1)
                    .map { sessions -> sessions.firstOrNull { it.id == user.id }.toOptional() }
                    .filterNull()
                    .map {session -> session to user}
            }
            .subscribe { (session, user) ->
                synchronized(this) {
                    val entityUser = user.asEntity()
                    session.update(entityUser)

                    val activeChildrenVariable = session.store.value<List<ChildDescriptor>>(SessionStoreKey.ActiveChildren)
                    val activeChildren: List<ChildDescriptor> = entityUser.children()
                        ?.map { ChildDescriptor(it.id()) } ?: emptyList()
                    // With nothing saved, every current child is selected; otherwise saved
                    // children are filtered, e.g. saved A and B with current A and C leaves only
                    // A.
                    val savedActiveChildren = activeChildrenVariable.value ?: activeChildren
                    // Drop saved selections for children the user no longer has
                    val currentChildren = activeChildren.toSet()
                    val validSavedActiveChildren = savedActiveChildren.filter { it in currentChildren }
                    activeChildrenVariable.value = validSavedActiveChildren

                    // Refreshing the time here throttles the next unforced sync after a fetch
                    // succeeds.
                    lastSyncedAt[user.id ?: ""] = Date()
                }
            }
    }

    override fun syncUser(id: String, force: Boolean) {
        synchronized(this) {
            // An unforced call returns early while a fetch runs for this id or within ten minutes
            // of its last sync.
            if (!force && !shouldSyncUser(id)) {
                return@synchronized
            }

            // Cancel any sync already running for this user
            inFlightSyncs[id]?.dispose()

            // Disposing the old fetch runs its doOnDispose on this thread, and since the lock is
            // reentrant its entry is removed before the new disposable is stored below.
            sessionService.sessionsObservable.take(1)
                .map { sessions -> sessions.firstOrNull { it.id == id }.toOptional() }
                .filterNull()
                .flatMap { session ->
                    session.api.users.me()
                        .toV3Observable()
                        .subscribeOn(backgroundScheduler)
                        .retryOnNetworkError()
                }
                .doOnDispose { synchronized(this) { inFlightSyncs.remove(id) } }
                .subscribe(
                    { response ->
                        updateUser(response)
                    },
                    { error ->
                        Timber.e("Encountered error when syncing user:$id error:$error")
                    }
                )
                .also { inFlightSyncs[id] = it }
        }
    }

    /**
     * Only enqueues the response; the session is updated asynchronously by the pipeline built in
     * start().
     */
    override fun updateUser(userResponse: UserResponse) {
        updateUserRelay.accept(userResponse)
    }

    private fun shouldSyncUser(id: String): Boolean {
        if (inFlightSyncs[id] != null) return false

        // Example: a sync nine minutes ago is after this threshold, so the result is false; one
        // ten or more minutes ago allows a sync.
        val dateThreshold = DateTime.now().minusMinutes(10).toDate().time
        val lastUpdate = lastSyncedAt[id]

        return lastUpdate == null || lastUpdate.time <= dateThreshold
    }
}
