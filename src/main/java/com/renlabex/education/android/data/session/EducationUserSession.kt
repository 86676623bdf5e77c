/*
 * Builds and tears down one user's session. The constructor reads the stored user and the OAuth
 * credential held in the secure store under the session id. It then wires authentication, the API
 * and a per-id database, and creates and starts each feature service, passing earlier services
 * into later ones. The active centre stream becomes a shared, replayed stream of centre
 * information services, kept subscribed for the session's life. update and destroy lock on the
 * instance; destroy clears credentials and stores, stops the services, deregisters notifications,
 * and closes then deletes the database. The companion object writes a new user and credential
 * before any session exists and reports whether both were stored.
 */
package com.renlabex.education.android.data.session

import android.annotation.SuppressLint
import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.authentication.AuthenticationService
import com.renlabex.common.android.data.persistence.MutableObjectValue
import com.renlabex.common.android.data.persistence.database.DatabaseOpenHelper
import com.renlabex.common.android.data.persistence.secure.SecureStore
import com.renlabex.common.android.data.persistence.secure.SecureStoreKey
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStoreKey
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.user.preferences.UserPreferenceService
import com.renlabex.common.android.data.session.SessionRegistrar
import com.renlabex.common.android.model.OAuthCredential
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.date.CentreTimeZoneProviderProxy
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.centre.CentreService
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.Closeable
import java.io.IOException
import javax.inject.Provider
import timber.log.Timber

/**
 * Owns every per-user service. The order of assignments in init matters because each service takes
 * the ones built before it, and Kotlin rejects reading a val property before it is assigned.
 */
@SuppressLint("CheckResult")
class EducationUserSession internal constructor(
    id: String,
    sessionStoreFactory: SessionStore.Factory,
    secureStore: SecureStore,
    authenticationServiceFactory: AuthenticationService.Factory,
    apiFactory: Api.Factory,
    fileServiceFactory: FileService.Factory,
    userPreferenceServiceFactory: UserPreferenceService.Factory,
    uploadServiceFactory: MediaUploadServiceInternal.Factory,
    centreServiceFactory: CentreService.Factory,
    centreInformationServiceFactory: CentreInformationService.Factory,
    storiesSaveServiceFactory: StoriesSaveService.Factory,
    storiesEducatorSharedWithSaveServiceFactory: StoriesEducatorSharedWithSaveService.Factory,
    storiesEducatorChangeAuthorSaveServiceFactory: StoriesEducatorChangeAuthorSaveService.Factory,
    notesSaveServiceFactory: NotesSaveService.Factory,
    channelPostsSaveServiceFactory: ChannelPostsSaveService.Factory,
    routinesEventSaveServiceFactory: RoutinesEventSaveService.Factory,
    commentsRequestServiceFactory: CommentsRequestService.Factory,
    draftCommentServiceFactory: DraftCommentService.Factory,
    notificationRegistrationServiceProvider: Provider<InternalNotificationRegistrationService>,
    private val databaseOpenHelper: DatabaseOpenHelper,
) : EducationSession {

    /**
     * Set by destroy and checked only by update, so a user value arriving after destroy is dropped
     * instead of being written to the session store.
     */
    private var isDestroyed = false

    override val id: String = id

    private val notificationRegistrationServiceProvider: Provider<InternalNotificationRegistrationService> =
        notificationRegistrationServiceProvider

    /**
     * Holds the permanent subscription to activeCentreInformationServiceObservable made at the end
     * of init; disposed only in destroy.
     */
    private val replayForeverDisposables = CompositeDisposable()

    override val store: SessionStore = sessionStoreFactory.get(id)
    private val userValue: MutableObjectValue<User>
    override val userObservable: Observable<Optional<User>>

    /**
     * Kept in the secure store under a key built from the session id; destroy writes null into it.
     */
    private val credentialsValue: MutableObjectValue<OAuthCredential>

    override val authenticationService: AuthenticationService
    override val api: Api
    override val database: Database

    /**
     * Returned together with the database by openDatabase; destroy closes it before calling
     * deleteDatabase for the same id.
     */
    private val databaseCloseable: Closeable

    override val fileService: FileService
    override val uploadService: MediaUploadServiceInternal
    override val preferenceService: UserPreferenceService

    override val centreService: CentreService
    override val storiesSaveService: StoriesSaveService
    override val storiesEducatorSharedWithSaveService: StoriesEducatorSharedWithSaveService
    override val storiesEducatorChangeAuthorSaveService: StoriesEducatorChangeAuthorSaveService
    override val notesSaveService: NotesSaveService
    override val postsSaveService: ChannelPostsSaveService
    override val routinesSaveService: RoutinesEventSaveService
    override val commentsRequestService: CommentsRequestService
    override val draftCommentService: DraftCommentService
    override val activeCentreInformationServiceObservable: Observable<Optional<CentreInformationService>>

    init {
        // An anonymous TypeToken subclass yields the runtime Type for User, which store.value
        // takes along with the key; the credential below uses the same pattern.
        val userType = object : TypeToken<User>() {}.type
        userValue = store.value(SessionStoreKey.User, userType)
        userObservable = userValue.valueObservable

        val credentialType = object : TypeToken<OAuthCredential>() {}.type
        credentialsValue = secureStore.value(SecureStoreKey.Credentials(id), credentialType)
        // The lambda calls destroy, so the authentication service can end the whole session.
        // Because destroy locks on this instance, that callback waits while update or another
        // destroy holds the lock.
        authenticationService = authenticationServiceFactory.get(credentialsValue) { destroy() }
        api = apiFactory.get(authenticationService)
        // The database is opened per session id, and fileService, uploadService and every save
        // service below read and write through it.
        val (theDb, closeable) = databaseOpenHelper.openDatabase(id)
        database = theDb
        databaseCloseable = closeable

        // Pre-populate time zone proxy from database for synchronous reads at session start.
        try {
            // Rows with a null time zone are skipped. Any failure is only logged, so session start
            // continues with whatever entries were already set.
            val timeZones = database.centreQueries.timeZones().executeAsList()
            timeZones.forEach { (centreId, timeZone) ->
                if (timeZone != null) {
                    CentreTimeZoneProviderProxy.set(CentreDescriptor(centreId), timeZone)
                }
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to read timeZones at sync session start")
        }

        fileService = fileServiceFactory.get(id, database)
        uploadService = uploadServiceFactory.get(id, fileService, database, api)

        // Each service that has start is started right after it is created, so the order of these
        // lines is also the order in which they start.
        preferenceService = userPreferenceServiceFactory.create(id).apply { start() }

        centreService = centreServiceFactory.get(database, api, store)
        storiesSaveService = storiesSaveServiceFactory.create(id, database, api, uploadService).apply { start() }
        storiesEducatorSharedWithSaveService =
            storiesEducatorSharedWithSaveServiceFactory.create(database, api, id).apply { start() }
        storiesEducatorChangeAuthorSaveService =
            storiesEducatorChangeAuthorSaveServiceFactory.create(database, api, id).apply {
                start()
            }
        notesSaveService = notesSaveServiceFactory.create(database, api, uploadService).apply { start() }
        postsSaveService = channelPostsSaveServiceFactory.create(database, api, uploadService).apply { start() }
        routinesSaveService =
            routinesEventSaveServiceFactory.create(database, api, filterNull(userObservable)).apply { start() }
        commentsRequestService =
            commentsRequestServiceFactory.create(database, api, filterNull(userObservable), uploadService).apply {
                start()
            }
        draftCommentService =
            draftCommentServiceFactory.create(id, database, api, uploadService, commentsRequestService).apply {
                start()
            }

        // distinctUntilChanged stops a repeated centre from rebuilding its information service,
        // and switchMap drops the previous centre's stream when a new value arrives. For example,
        // centre A, then A, then empty gives one factory call for A followed by Optional.empty.
        activeCentreInformationServiceObservable = centreService.activeCentreObservable
            .distinctUntilChanged()
            .switchMap { centreOptional ->
                if (!centreOptional.isPresent) {
                    Observable.just(Optional.empty<CentreInformationService>())
                } else {
                    centreInformationServiceFactory.onSubscribe(
                        UserDescriptor.create(id),
                        centreOptional.get(),
                        api,
                        database,
                        store,
                        centreService,
                        routinesSaveService,
                    )
                        .map { it.toOptional() }
                }
            }
            .replayingShare() // Reuse the upstream for any subscribers.

        // Subscribe immediately & forever so that subscribing downstream doesn't create & destroy the
        // whole upstream each time.
        activeCentreInformationServiceObservable.subscribe().disposedBy(replayForeverDisposables)
    }

    /**
     * The write is skipped once the session is destroyed; locking on this instance keeps it from
     * interleaving with destroy.
     */
    override fun update(user: User) = synchronized(this) {
        if (!isDestroyed) {
            userValue.value = user
        }
    }

    /**
     * Runs under the same lock as update. isDestroyed is set first, so an update waiting on the
     * lock sees it afterwards and does nothing. Called directly and from the authentication
     * callback passed in init.
     */
    override fun destroy() = synchronized(this) {
        isDestroyed = true

        credentialsValue.value = null
        store.destroy()
        uploadService.destroy()
        fileService.destroy()
        // Each service that was started is stopped here. The two save services for
        // stories-educator changes are started in init, and both
        // appear in this list.
        fileService.stop()
        preferenceService.stop()
        centreService.stop()
        uploadService.stop()
        storiesSaveService.stop()
        storiesEducatorSharedWithSaveService.stop()
        storiesEducatorChangeAuthorSaveService.stop()
        notesSaveService.stop()
        postsSaveService.stop()
        routinesSaveService.stop()
        commentsRequestService.stop()
        draftCommentService.stop()

        // Removes the subscription held on the centre information stream since init.
        replayForeverDisposables.dispose()
        // The notification service is obtained from the Provider only here, at teardown, to
        // deregister this session id.
        notificationRegistrationServiceProvider.get().deregister(id)

        // Only IOException is caught and logged, so deleteDatabase still runs after a failed
        // close; any other exception propagates and skips it.
        try {
            databaseCloseable.close()
        } catch (e: IOException) {
            Timber.e("Closing database failed. $e")
        }
        databaseOpenHelper.deleteDatabase(id)
    }

    companion object : SessionRegistrar {

        /**
         * Stores the user and credential for a new session keyed by the user's id. Returns that id
         * on success or null on failure.
         */
        override fun register(
            secureStore: SecureStore,
            sessionStore: SessionStore,
            user: User,
            credential: OAuthCredential,
        ): String? = run {
            val userType = object : TypeToken<User>() {}.type
            val userValue: MutableObjectValue<User> = sessionStore.value(SessionStoreKey.User, userType)
            val credentialType = object : TypeToken<OAuthCredential>() {}.type
            val credentialValue: MutableObjectValue<OAuthCredential> = secureStore.value(
                SecureStoreKey.Credentials(
                    user.id(),
                ),
                credentialType,
            )

            // Locks on the companion, not on any session instance. Both values are read back after
            // writing; if either reads null, the session store is destroyed and null is written to
            // the credential, so no half-registered user is left.
            synchronized(this@Companion) {
                userValue.value = user
                credentialValue.value = credential
                if (userValue.value != null && credentialValue.value != null) {
                    user.id()
                } else {
                    Timber.e("Failed to register new session user:${user.id()}")
                    sessionStore.destroy()
                    credentialValue.value = null
                    null
                }
            }
        }
    }
}
