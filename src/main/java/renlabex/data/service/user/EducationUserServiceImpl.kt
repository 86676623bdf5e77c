package renlabex.data.service.user

import androidx.lifecycle.Lifecycle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.joda.time.DateTime
import renlabex.data.api.model.entity.User
import renlabex.data.api.model.response.UserResponse
import renlabex.data.persistence.sharedpreferences.SessionStoreKey
import renlabex.data.persistence.sharedpreferences.value
import renlabex.data.service.DataError
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber
import java.util.Date
import java.util.Optional

internal class EducationUserServiceImpl(
    private val sessionService: SessionService,
    private val lifecycleObservable: Observable<Lifecycle.Event>,
    private val backgroundScheduler: Scheduler
) : EducationUserService {

    /**
     * Updates flow through a relay so syncs and direct callers share one path that finds the
     * session and applies the user.
     */
    private val updateUserRelay = PublishRelay.create<UserResponse>()
    /**
     * Errors go to this relay so the update stream keeps running after a failure.
     */
    private val updateUserErrorRelay = PublishRelay.create<DataError>()

    // Keeps track of in-flight syncs, mapped by Session
    // ID for easy lookup. If there is a value present,
    // there is a sync in-progress. If there is no value
    // present, there is no sync in-progress.
    private val inFlightSyncs = mutableMapOf<String, Disposable>()
    private val lastSyncedAt = mutableMapOf<String, Date>()
    private var disposable = CompositeDisposable()

    /**
     * Follows the active session and emits empty when there is none; replayingShare gives late
     * subscribers the latest preview.
     */
    override val activeUserObservable: Observable<Optional<ActiveUserPreview>> =
        sessionService
            .activeSessionObservable
            // return an Optional<ActiveUserPreview> of the active Session
            .switchMap { it.unwrap()?.userObservable?.map { it.map<ActiveUserPreview> { ConcreteActiveUserPreview(it) } } ?: Observable.just(Optional.empty()) }
            .replayingShare()

    override fun start(): Unit {
        super.start()

        // Whenever the Session store is registered,
        // we check if the store contains a user, and
        // if so, set its ActiveChildren state from the user's children
        sessionService.registeredSessionObservable.subscribe { (sessionId, store) ->
            synchronized(this) {
                // Registering a store counts as a fresh sync, so the boot and ON_START syncs
                // within ten minutes are skipped unless forced.
                lastSyncedAt[sessionId] = Date()

                val user = store.value<User>(SessionStoreKey.User).value
                if (user != null) {
                    var activeChildrenState = store.value<List<ChildDescriptor>>(SessionStoreKey.ActiveChildren)

                    // Prefer the children the user administers, falling back to all of the user's children
                    val children = user.children
                        ?.mapNotNull { if (it.isAdmin == true) ChildDescriptor(it.id) else null }
                        ?.takeIf { it.isNotEmpty() }
                        ?: user.children?.map { ChildDescriptor(it.id) }
                        ?: listOf()

                    activeChildrenState.value = children
                }
            }
        }.disposedBy(disposable)

        // When the app boots, we enumerate all of the available sessions,
        // and sync their user model from the server.
        sessionService
            .sessionsObservable
            .take(1)
            .subscribe { it.forEach { syncUser(it.id, force = false) } }
            .disposedBy(disposable)

        // Lifecycle and registration subscriptions are added to the disposable, so stop() ends
        // them.
        lifecycleObservable
            // whenever the application starts
            .filter { it == Lifecycle.Event.ON_START }

            // get the active session ID
            .switchMap { sessionService.activeSessionObservable.take(1).mapNullable { it?.id }.filterNull() }

            // and sync the user
            .subscribe {
                syncUser(it, force = false)
            }
            .disposedBy(disposable)

        // Whenever we receive a new user update, we
        // find the Session corresponding to that user and update it
        updateUserRelay
            .map { it.user.toOptional() }
            .filterNull()
            .switchMap { user ->
                sessionService
                    // find the session from the services session store
                    .sessionsObservable
                    .take(1)
                    .map { sessions -> sessions.find { it.id == user.id }.toOptional() }
                    .filterNull()
                    .map { session -> session to user }
            }
            .catchDataErrorInto(updateUserErrorRelay)
            .subscribe {
                    // Relay subscribers and registration callbacks can run on different threads,
                    // so map writes and store updates share this object's lock.
                    synchronized(this) {
                        val (session, networkUser) = it
                        val entityUser = networkUser.asEntity()
                        session.update(entityUser)

                        // Keep only the active children that still belong to the user
                        val activeChildrenState = session.store.value<List<ChildDescriptor>>(SessionStoreKey.ActiveChildren)
                        val childDescriptors = entityUser.children?.map { ChildDescriptor(it.id) } ?: listOf()
                        val childDescriptorSet = childDescriptors.toSet()
                        // A null state (never set) starts from all of the user's children, so
                        // every child is active; otherwise drop any descriptor no longer in the
                        // user's children.
                        activeChildrenState.value = (activeChildrenState.value ?: childDescriptors).filter { it in childDescriptorSet }

                        // Keyed by the network user's id, which the session lookup above matched
                        // against the session id; a missing id records under the empty key.
                        lastSyncedAt[networkUser.id ?: ""] = Date()
                    }
            }
            .disposedBy(disposable)

        updateUserErrorRelay
            .subscribe { Timber.e("Unexpected error updating user " + it) }
            .disposedBy(disposable)
    }

    override fun stop(): Unit {
        // A disposed CompositeDisposable disposes anything added later, so a fresh one is needed
        // for a later start().
        disposable.dispose()
        disposable = CompositeDisposable()
    }

    /**
     * Only the first sync per id proceeds while one is in flight, unless forced.
     */
    override fun syncUser(id: String, force: Boolean) {
        synchronized(this) {
            if (force || shouldSyncUser(id)) {
                // Only reached when forced or nothing is in flight; a forced sync cancels the
                // earlier request so only the newest response updates the user.
                inFlightSyncs[id]?.dispose()
                val sync = sessionService
                    // Find a reference to the session, fetch its respective `ApiService` and sync the user
                    .sessionsObservable
                    .take(1)
                    .map { sessions -> sessions.find { it.id == id }.toOptional() }
                    .filterNull()
                    .flatMap { it.api.users.me().subscribeOn(backgroundScheduler).retryOnNetworkError() }
                    // Cleanup our in-flight syncs collection
                    .doFinally { synchronized(this) { inFlightSyncs.remove(id) } }
                    // Finally, update our locally stored user
                    .subscribe(
                        { updateUser(it) },
                        { Timber.e("Encountered error when syncing user:" + id + " error:" + it) }
                    )
                if (!sync.isDisposed) inFlightSyncs[id] = sync
            }
        }
    }

    override fun updateUser(userResponse: UserResponse) {
        updateUserRelay.accept(userResponse)
    }

    /**
     * Callers must hold this object's lock, since both maps are read here.
     */
    private fun shouldSyncUser(id: String): Boolean {
        // If there's an in-flight sync, we should skip
        if (inFlightSyncs[id] != null) return false

        // Else, we should check a couple of parameters to
        // determine if we should sync the User model.
        //
        // - Has it been 10 or more minutes since we last sync'd?
        //
        val tenMinutesAgo = DateTime
            .now()
            .minusMinutes(10)
            .toDate()
            .time

        // A session never synced always syncs; otherwise sync once ten minutes or more have
        // passed, e.g. last sync 10:00 allows a sync from 10:10 on.
        val shouldSync = lastSyncedAt[id]
            // if the last sync'd at date was 10 or more minutes ago
            ?.let { tenMinutesAgo >= it.time }
            // or we've never last sync'd
            ?: true

        return shouldSync
    }
}
