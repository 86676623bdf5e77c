/*
 * Builds and tears down everything one signed-in user needs, keyed by the session id: a session
 * store, stored credentials, a per-id database and a set of services that share that database and
 * the API client. The init block creates the services in dependency order and starts most of them
 * at once. It also exposes the stored user as observables, plus a replayed stream holding the
 * information service for the active centre. destroy() undoes all of this under the same lock that
 * update() uses, and the companion object writes a new user's data ahead of building a session.
 */
package renlabex.data.session

import com.google.gson.reflect.TypeToken
import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.Closeable
import java.io.IOException
import java.util.Optional

import javax.inject.Provider

import renlabex.AppConfig
import renlabex.Database
import renlabex.data.UserDescriptor
import renlabex.data.api.model.OAuthCredential
import renlabex.data.api.model.entity.Child
import renlabex.data.api.model.entity.User
import renlabex.data.api.util.Api
import renlabex.data.authentication.AuthenticationService
import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.database.DatabaseOpenHelper
import renlabex.data.persistence.secure.SecureStore
import renlabex.data.persistence.secure.SecureStoreKey
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.persistence.sharedpreferences.SessionStoreKey
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.centre.CentreService
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.file.FileService
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.note.editor.save.NotesSaveService
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService
import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import renlabex.data.service.story.editor.save.StoriesSaveService
import renlabex.data.service.user.preferences.UserPreferenceService
import renlabex.utility.date.CentreTimeZoneProviderProxy
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

import timber.log.Timber

/**
 * The id keys the session store, the credential entry, the database file and the notification
 * deregistration, so every resource this class owns is tied to one user.
 */
class EducationUserSession(
    override val id: String,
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
    private val notificationRegistrationServiceProvider: Provider<InternalNotificationRegistrationService>,
    private val databaseOpenHelper: DatabaseOpenHelper,
) : EducationSession {

    /**
     * Set once by destroy() and read by update(), both inside synchronized(this), so no user can
     * be written after teardown has begun.
     */
    private var isDestroyed = false

    /**
     * Holds the single subscription that keeps the active-centre stream alive for the whole
     * session; it is disposed only in destroy().
     */
    private val replayForeverDisposables = CompositeDisposable()

    override val store: SessionStore

    private val userValue: MutableObjectValue<User>
    override val userObservable: Observable<Optional<User>>
    override val allFamilyChildrenObservable: Observable<List<Child>>
    override val familyAdminChildrenObservable: Observable<List<Child>>
    /**
     * Starts out as the same stream as allFamilyChildrenObservable, so until it is reassigned the
     * selected children are all children.
     */
    override var selectedFamilyChildrenObservable: Observable<List<Child>>

    private val credentialsValue: MutableObjectValue<OAuthCredential>
    override val authenticationService: AuthenticationService

    override val api: Api
    override val database: Database
    /**
     * Must be closed in destroy() before the database is deleted for this id.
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
        store = sessionStoreFactory.get(id)
        // The user is stored as Gson JSON under SessionStoreKey.User, and its valueObservable
        // feeds every user-derived stream below.
        userValue = store.value(SessionStoreKey.User, object : TypeToken<User>() {}.type)

        userObservable = userValue.valueObservable
        // A user whose children list is null yields an empty list, so subscribers always get a
        // non-null list.
        allFamilyChildrenObservable = userObservable
            .filterNull()
            .map { it.children ?: emptyList() }
        // A null isAdmin counts as false. For example, children A(true), B(null) and C(false) give
        // the list [A].
        familyAdminChildrenObservable = allFamilyChildrenObservable
            .map { children -> children.filter { it.isAdmin ?: false } }
        selectedFamilyChildrenObservable = allFamilyChildrenObservable

        // Credentials live in the secure store under a key built from this session's id, and
        // destroy() clears them.
        credentialsValue = secureStore.value(SecureStoreKey.Credentials(id), object : TypeToken<OAuthCredential>() {}.type)
        // Passing destroy() as the callback lets the authentication service end the whole session
        // itself. The lock in destroy() is reentrant, so this also works if the call comes from a
        // thread that already holds it.
        authenticationService = authenticationServiceFactory
            .get(credentialsValue
            ) { destroy() }

        api = apiFactory.get(authenticationService)
        val (database, databaseCloseable) = databaseOpenHelper.openDatabase(id)
        this@EducationUserSession.database = database
        this@EducationUserSession.databaseCloseable = databaseCloseable

        // Failing to read time zones is logged and does not stop session creation; centres whose
        // time zone is null are skipped.
        try {
            // Warming up the TimeZone cache
            database.centreQueries.timeZones().executeAsList().forEach { (centreId, timeZone) ->
                if (timeZone != null) {
                    CentreTimeZoneProviderProxy.set(CentreDescriptor(centreId), timeZone)
                }
            }
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to read timeZones at sync session start")
        }

        // The order matters: the upload service needs the file service, and the save services
        // below need the upload service.
        fileService = fileServiceFactory.get(id, database)
        uploadService = uploadServiceFactory.get(id, fileService, database, api)
        // Each service is started as soon as it is built. centreService is not started here, but
        // destroy() still stops it.
        preferenceService = userPreferenceServiceFactory.create(id).also {
            it.start()
        }
        centreService = centreServiceFactory.get(database, api, store)

        storiesSaveService = storiesSaveServiceFactory.create(id, database, api, uploadService).also {
            it.start()
        }

        storiesEducatorSharedWithSaveService = storiesEducatorSharedWithSaveServiceFactory.create(database, api, id).also {
            it.start()
        }
        storiesEducatorChangeAuthorSaveService = storiesEducatorChangeAuthorSaveServiceFactory.create(database, api, id).also {
            it.start()
        }

        notesSaveService = notesSaveServiceFactory.create(database, api, uploadService).also {
            it.start()
        }
        postsSaveService = channelPostsSaveServiceFactory.create(database, api, uploadService).also {
            it.start()
        }
        // Routines and comment requests receive the user stream after filterNull, not the Optional
        // stream.
        routinesSaveService = routinesEventSaveServiceFactory.create(database, api, userObservable.filterNull()).also {
            it.start()
        }
        commentsRequestService = commentsRequestServiceFactory.create(database, api, userObservable.filterNull(), uploadService).also {
            it.start()
        }
        // Must come after commentsRequestService, which it receives as a dependency.
        draftCommentService = draftCommentServiceFactory.create(id, database, api, uploadService, commentsRequestService).also {
            it.start()
        }

        // distinctUntilChanged stops a repeated descriptor from building a new service. switchMap
        // drops the previous centre's stream when the centre changes. replayingShare shares one
        // upstream and replays the latest value to late subscribers. When
        // LOAD_CONTENT_FOR_ALL_CENTRES is set, or no centre is active, the stream emits an empty
        // Optional.
        activeCentreInformationServiceObservable = centreService
            .activeCentreObservable
            .distinctUntilChanged()
            .switchMap { centreDescriptor: Optional<CentreDescriptor> ->
                if (AppConfig.LOAD_CONTENT_FOR_ALL_CENTRES) {
                    Observable.just(Optional.empty<CentreInformationService>())
                } else {
                    when {
                        centreDescriptor.isPresent -> centreInformationServiceFactory
                            .onSubscribe(
                                UserDescriptor.create(id),
                                centreDescriptor.get(),
                                api,
                                database,
                                store,
                                centreService,
                                routinesSaveService
                            )
                            .map { it.toOptional() }
                        else -> Observable.just(Optional.empty<CentreInformationService>())
                    }
                }
            }
            .replayingShare()

        // Subscribing here keeps the shared stream hot even with no outside subscriber, so the
        // current value is ready when a subscriber arrives.
        activeCentreInformationServiceObservable
            .subscribe()
            .disposedBy(replayForeverDisposables)
    }

    /**
     * After destroy() this call is silently ignored.
     */
    override fun update(user: User) {
        synchronized(this) {
            if (!isDestroyed) {
                userValue.value = user
            }
        }
    }

    /**
     * isDestroyed is set first, so a concurrent update() waiting on the lock cannot write the user
     * back. Credentials and the store are cleared before any service stops.
     * uploadService.destroy() runs before fileService is torn down, and the stops run in the
     * reverse of creation order.
     */
    override fun destroy() {
        synchronized(this) {
            isDestroyed = true
            credentialsValue.value = null
            store.destroy()

            uploadService.destroy()

            fileService.destroy()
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

            // Ends the replayed active-centre stream and, through switchMap, any centre
            // information service it holds.
            replayForeverDisposables.dispose()

            // The provider is resolved only now, so no notification service instance is created
            // during session setup.
            notificationRegistrationServiceProvider
                .get()
                .deregister(id)

            // An IOException while closing is logged without rethrowing, so the database is still
            // deleted.
            try {
                databaseCloseable.close()
            } catch (exception: IOException) {
                Timber.e("Closing database failed. $exception")
            }
            // Runs last, after every service that uses the database has been stopped and the
            // connection has been closed.
            databaseOpenHelper.deleteDatabase(id)
        }
    }

    /**
     * Writes the user and the credential, then reads both back. If both are present, it returns
     * user.id, which also keys the credentials. Otherwise it destroys the session store, clears
     * the credential and returns null. The lock here is the companion object, not any session
     * instance.
     */
    companion object : SessionRegistrar {
        override fun register(
            secureStore: SecureStore,
            sessionStore: SessionStore,
            user: User,
            credential: OAuthCredential,
        ): String? {
            val userValue: MutableObjectValue<User> =
                sessionStore.value(SessionStoreKey.User, object : TypeToken<User>() {}.type)
            val credentialsValue: MutableObjectValue<OAuthCredential> =
                secureStore.value(SecureStoreKey.Credentials(user.id), object : TypeToken<OAuthCredential>() {}.type)
            return synchronized(this) {
                userValue.value = user
                credentialsValue.value = credential
                if (userValue.value != null && credentialsValue.value != null) {
                    user.id
                } else {
                    Timber.e("Failed to register new session user:${user.id}")
                    sessionStore.destroy()
                    credentialsValue.value = null
                    null
                }
            }
        }
    }
}
