/*
 * Wires the per-user session layer into the Dagger graph. A singleton SessionService is built from
 * a Session.Factory, which is bound to an EducationSession.Factory that creates one
 * EducationUserSession per session id. That session factory captures every service factory
 * provided below, so every session it builds shares those factory instances, the singleton
 * DatabaseOpenHelper and the SecureStore, and differs only in its id. Most other providers are
 * unscoped factories that close over app-wide objects (application Context, Gson, HtmlParser, the
 * background Scheduler) and take per-session objects such as Database, Api and the upload service
 * as call arguments. The SessionService is also added to the Daemon set, and
 * OnboardingCheckpointService is built on top of it, so both need the whole chain above to
 * resolve.
 */
package com.renlabex.education.android.di.data

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.google.gson.Gson
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.authentication.AuthenticationService
import com.renlabex.common.android.data.authentication.OAuthAuthenticationService
import com.renlabex.common.android.data.persistence.MutableObjectValue
import com.renlabex.common.android.data.persistence.database.DatabaseOpenHelper
import com.renlabex.common.android.data.persistence.database.SQLiteDatabaseOpenHelper
import com.renlabex.common.android.data.persistence.secure.SecureStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.persistence.sharedpreferences.SharedPreferenceStore
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.data.service.file.FileServiceImpl
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointServiceImpl
import com.renlabex.common.android.data.service.user.preferences.UserPreferenceService
import com.renlabex.common.android.data.service.user.preferences.UserPreferenceServiceImpl
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.data.session.SessionRegistrar
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.data.session.UserSessionService
import com.renlabex.common.android.model.OAuthCredential
import com.renlabex.common.android.model.entity.User
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.centre.CentreService
import com.renlabex.education.android.data.service.centre.CentreServiceImpl
import com.renlabex.education.android.data.service.comments.CommentsRequestService
import com.renlabex.education.android.data.service.comments.CommentsRequestServiceImpl
import com.renlabex.education.android.data.service.comments.DraftCommentService
import com.renlabex.education.android.data.service.comments.DraftCommentServiceImpl
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveService
import com.renlabex.education.android.data.service.feature.messages.editor.save.ChannelPostsSaveServiceImpl
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveService
import com.renlabex.education.android.data.service.feature.routines.editor.save.RoutinesEventSaveServiceImpl
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveServiceImpl
import com.renlabex.education.android.data.service.notification.registration.InternalNotificationRegistrationService
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveServiceImpl
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import com.renlabex.education.android.data.service.storieseducator.save.StoriesEducatorSharedWithSaveServiceImpl
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveServiceImpl
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.EducationUserSession

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoSet

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Provider
import javax.inject.Singleton

@Module
interface SessionModule {

    /**
     * Adds the same SessionService instance that provideSessionService scopes as a singleton to
     * the multibound Set<Daemon>. Code that iterates the daemons therefore reaches the session
     * service without it being listed anywhere else.
     */
    @Binds
    @IntoSet
    fun bindSessionServiceAsDaemon(impl: SessionService): Daemon

    @Binds
    fun bindFamiliesSessionFactoryAsSessionFactory(sessionFactory: EducationSession.Factory): Session.Factory

    companion object {

        @Provides
        @Singleton
        fun provideSessionService(
            @JvmSuppressWildcards secureStore: SecureStore,
            @JvmSuppressWildcards sessionRegistrar: SessionRegistrar,
            @JvmSuppressWildcards sessionFactory: Session.Factory,
            @JvmSuppressWildcards sessionStoreFactory: SessionStore.Factory
        ): SessionService =
            UserSessionService(
                secureStore,
                sessionRegistrar,
                sessionFactory,
                sessionStoreFactory
            )

        /**
         * Returns the companion object of EducationUserSession, which implements SessionRegistrar.
         * A companion is a single object, so every injection gets that same instance even though
         * this provider has no scope.
         */
        @Provides
        fun provideSessionRegistrar(): SessionRegistrar =
            EducationUserSession.Companion

        /**
         * Singleton so that SessionService and any other holder of Session.Factory share one
         * factory. It also means the dependencies below are resolved once and captured for the
         * life of the component rather than per session. The notification registration service
         * arrives as a Provider, so it is not constructed when this factory is built, only when
         * something calls get() on it.
         */
        @Provides
        @Singleton
        fun provideEducationSessionFactory(
            @JvmSuppressWildcards sessionStoreFactory: SessionStore.Factory,
            @JvmSuppressWildcards secureStore: SecureStore,
            @JvmSuppressWildcards authenticationServiceFactory: AuthenticationService.Factory,
            @JvmSuppressWildcards apiFactory: Api.Factory,
            @JvmSuppressWildcards databaseOpenHelper: DatabaseOpenHelper,
            @JvmSuppressWildcards fileServiceFactory: FileService.Factory,
            @JvmSuppressWildcards userPreferenceServiceFactory: UserPreferenceService.Factory,
            @JvmSuppressWildcards uploadServiceFactory: MediaUploadServiceInternal.Factory,

            @JvmSuppressWildcards centreServiceFactory: CentreService.Factory,
            @JvmSuppressWildcards centreInformationServiceFactory: CentreInformationService.Factory,

            @JvmSuppressWildcards storiesSaveServiceFactory: StoriesSaveService.Factory,
            @JvmSuppressWildcards storiesEducatorSharedWithSaveServiceFactory: StoriesEducatorSharedWithSaveService.Factory,
            @JvmSuppressWildcards storiesEducatorChangeAuthorSaveServiceFactory: StoriesEducatorChangeAuthorSaveService.Factory,
            @JvmSuppressWildcards notesSaveServiceFactory: NotesSaveService.Factory,
            @JvmSuppressWildcards channelPostsSaveServiceFactory: ChannelPostsSaveService.Factory,
            @JvmSuppressWildcards routinesEventSaveServiceFactory: RoutinesEventSaveService.Factory,

            @JvmSuppressWildcards commentsRequestServiceFactory: CommentsRequestService.Factory,
            @JvmSuppressWildcards draftCommentsServiceFactory: DraftCommentService.Factory,

            @JvmSuppressWildcards notificationRegistrationServiceProvider: Provider<InternalNotificationRegistrationService>
        ): EducationSession.Factory =
            object : EducationSession.Factory {
                // Builds a new EducationUserSession on each call, so two calls with the same
                // sessionId yield two distinct objects; no reuse by id happens here. Every session
                // receives the same captured factories, DatabaseOpenHelper and SecureStore, and
                // only sessionId differs between them.
                override fun get(sessionId: String): EducationSession =
                    EducationUserSession(
                        sessionId = sessionId,
                        sessionStoreFactory = sessionStoreFactory,
                        secureStore = secureStore,
                        authenticationServiceFactory = authenticationServiceFactory,
                        apiServiceFactory = apiFactory,
                        fileServiceFactory = fileServiceFactory,
                        userPreferenceServiceFactory = userPreferenceServiceFactory,
                        uploadServiceFactory = uploadServiceFactory,

                        centreServiceFactory = centreServiceFactory,
                        centreInformationServiceFactory = centreInformationServiceFactory,

                        storiesSaveServiceFactory = storiesSaveServiceFactory,
                        storiesEducatorSharedWithSaveServiceFactory = storiesEducatorSharedWithSaveServiceFactory,
                        storiesEducatorChangeAuthorSaveServiceFactory = storiesEducatorChangeAuthorSaveServiceFactory,
                        notesSaveServiceFactory = notesSaveServiceFactory,
                        channelPostsSaveServiceFactory = channelPostsSaveServiceFactory,
                        routinesEventSaveServiceFactory = routinesEventSaveServiceFactory,

                        commentsRequestServiceFactory = commentsRequestServiceFactory,
                        draftCommentsServiceFactory = draftCommentsServiceFactory,

                        notificationRegistrationServiceProvider = notificationRegistrationServiceProvider,
                        databaseOpenHelper = databaseOpenHelper
                    )
            }

        /**
         * Unscoped, so each injection of AuthenticationService.Factory gets a new factory object.
         * All of these factories wrap the one UnauthedApi passed in here.
         */
        @Provides
        fun provideAuthenticationServiceFactory(unauthedApi: UnauthedApi): AuthenticationService.Factory =
            object : AuthenticationService.Factory {

                // Creates a fresh OAuthAuthenticationService per call, bound to the caller's
                // mutable credential holder and destroySession callback. The three fixed string
                // arguments are the same for every service this factory builds.
                override fun get(
                    credentialsValue: MutableObjectValue<OAuthCredential>,
                    destroySession: () -> Unit
                ): AuthenticationService = OAuthAuthenticationService(
                    credentialsValue,
                    destroySession,
                    unauthedApi,
                    "CLIENT_ID_PLACEHOLDER",
                    "CLIENT_SECRET_PLACEHOLDER",
                    "SECRET_PLACEHOLDER"
                )
            }

        /**
         * One SQLiteDatabaseOpenHelper for the graph, built from the application Context so it
         * holds no Activity. The session factory passes this same helper to every session it
         * creates.
         */
        @Provides
        @Singleton
        fun provideDatabaseOpenHelper(@ApplicationContext context: Context, gson: Gson): DatabaseOpenHelper =
            SQLiteDatabaseOpenHelper(context, gson)

        /**
         * Closes over the application Context and the background Scheduler; the session id and
         * Database come from the caller on each call.
         */
        @Provides
        fun provideFileServiceFactory(
            @ApplicationContext context: Context,
            backgroundScheduler: Scheduler
        ): FileService.Factory =
            object : FileService.Factory {
                // The package name is read from the same application Context and passed alongside
                // the session id. Every FileService made here therefore gets identical context and
                // package values and differs only in session id and database.
                override fun get(sessionId: String, database: Database): FileService =
                    FileServiceImpl(context, database, sessionId, context.packageName, backgroundScheduler)
            }

        /**
         * The Scheduler and Observable<Lifecycle.Event> are resolved once per factory instance and
         * shared by every CentreServiceImpl it creates.
         */
        @Provides
        fun provideCentreServiceFactory(
            backgroundScheduler: Scheduler,
            processLifecycleObservable: Observable<Lifecycle.Event>
        ): CentreService.Factory =
            object : CentreService.Factory {
                // Each call yields a separate CentreServiceImpl over the given database, api and
                // session store; nothing is cached between calls.
                override fun get(database: Database, api: Api, sessionStore: SessionStore): CentreService =
                    CentreServiceImpl(database, api, sessionStore, backgroundScheduler, processLifecycleObservable)
            }

        /**
         * Of the save-service factories in this module, this one and the notes factory are the
         * only two that also capture an HtmlParser. This one additionally takes the user id at
         * create time.
         */
        @Provides
        fun provideStoriesSaveServiceFactory(
            @ApplicationContext context: Context,
            gson: Gson,
            htmlParser: HtmlParser,
            backgroundScheduler: Scheduler
        ): StoriesSaveService.Factory =
            object : StoriesSaveService.Factory {
                // Named arguments map the caller's uploadService onto the implementation's
                // mediaUploadService parameter. The captured Context, Gson, HtmlParser and
                // Scheduler are the same for every service this factory returns.
                override fun create(
                    userId: String,
                    database: Database,
                    api: Api,
                    uploadService: MediaUploadServiceInternal
                ): StoriesSaveService =
                    StoriesSaveServiceImpl(
                        context = context,
                        userId = userId,
                        database = database,
                        api = api,
                        mediaUploadService = uploadService,
                        gson = gson,
                        htmlParser = htmlParser,
                        backgroundScheduler = backgroundScheduler
                    )
            }

        /**
         * Unlike the story save factory, this one needs no Context, HtmlParser or upload service;
         * it closes over only Gson and the background Scheduler.
         */
        @Provides
        fun provideStorySharedEducationContributorSaveServiceFactory(
            gson: Gson,
            backgroundScheduler: Scheduler
        ): StoriesEducatorSharedWithSaveService.Factory =
            object : StoriesEducatorSharedWithSaveService.Factory {
                // Arguments are passed positionally, so their order must track the constructor of
                // StoriesEducatorSharedWithSaveServiceImpl: database, api, userId, then gson and
                // scheduler.
                override fun create(
                    database: Database,
                    api: Api,
                    userId: String
                ): StoriesEducatorSharedWithSaveService =
                    StoriesEducatorSharedWithSaveServiceImpl(
                        database,
                        api,
                        userId,
                        gson,
                        backgroundScheduler
                    )
            }

        /**
         * Same shape as the shared-with factory above: Gson and the Scheduler are captured, and
         * the session-specific database, api and userId come in through create.
         */
        @Provides
        fun provideStoryAuthorSaveServiceFactory(
            gson: Gson,
            backgroundScheduler: Scheduler
        ): StoriesEducatorChangeAuthorSaveService.Factory =
            object : StoriesEducatorChangeAuthorSaveService.Factory {
                // Each call builds a new StoriesEducatorChangeAuthorSaveServiceImpl. The
                // positional arguments follow the same order as the shared-with service: database,
                // api, userId, gson, scheduler.
                override fun create(
                    database: Database,
                    api: Api,
                    userId: String
                ): StoriesEducatorChangeAuthorSaveService =
                    StoriesEducatorChangeAuthorSaveServiceImpl(
                        database,
                        api,
                        userId,
                        gson,
                        backgroundScheduler
                    )
            }

        /**
         * Captures the same four app-wide objects as the story save factory, but its create takes
         * no user id.
         */
        @Provides
        fun provideNotesSaveServiceFactory(
            @ApplicationContext context: Context,
            gson: Gson,
            htmlParser: HtmlParser,
            backgroundScheduler: Scheduler
        ): NotesSaveService.Factory =
            object : NotesSaveService.Factory {
                // The caller's upload service is handed over as mediaUploadService. Nothing
                // identifying the user reaches NotesSaveServiceImpl through this factory.
                override fun create(
                    database: Database,
                    api: Api,
                    uploadService: MediaUploadServiceInternal
                ): NotesSaveService =
                    NotesSaveServiceImpl(
                        context = context,
                        database = database,
                        api = api,
                        mediaUploadService = uploadService,
                        gson = gson,
                        htmlParser = htmlParser,
                        backgroundScheduler = backgroundScheduler
                    )
            }

        /**
         * Needs the application Context but, unlike the story and notes factories, no HtmlParser.
         */
        @Provides
        fun provideChannelPostsSaveServiceFactory(
            @ApplicationContext context: Context,
            gson: Gson,
            backgroundScheduler: Scheduler
        ): ChannelPostsSaveService.Factory =
            object : ChannelPostsSaveService.Factory {
                // Passes its arguments positionally in the order context, database, api,
                // uploadService, gson, scheduler.
                override fun create(
                    database: Database,
                    api: Api,
                    uploadService: MediaUploadServiceInternal
                ): ChannelPostsSaveService =
                    ChannelPostsSaveServiceImpl(
                        context,
                        database,
                        api,
                        uploadService,
                        gson,
                        backgroundScheduler
                    )
            }

        /**
         * Captures only Gson and the background Scheduler; the user arrives on each call as a
         * stream rather than an id.
         */
        @Provides
        fun provideRoutinesEventSaveServiceFactory(
            gson: Gson,
            backgroundScheduler: Scheduler
        ): RoutinesEventSaveService.Factory =
            object : RoutinesEventSaveService.Factory {
                // The Observable<User> is passed through unchanged, so the implementation can see
                // every user emission, not just the first. The comments factory below, by
                // contrast, narrows the same kind of stream to one value.
                override fun create(
                    database: Database,
                    api: Api,
                    userObservable: Observable<User>
                ): RoutinesEventSaveService =
                    RoutinesEventSaveServiceImpl(
                        database,
                        api,
                        userObservable,
                        gson,
                        backgroundScheduler
                    )
            }

        /**
         * Captures only the background Scheduler; all session objects arrive through create.
         */
        @Provides
        fun provideCommentRequestServiceFactory(
            backgroundScheduler: Scheduler
        ): CommentsRequestService.Factory =
            object : CommentsRequestService.Factory {
                // userObservable.take(1).singleOrError() turns the user stream into a Single of
                // its first emission. If the stream emits A then B, the Single yields A and B is
                // never taken; if it completes with no item, the Single fails with
                // NoSuchElementException. take(1) is needed because singleOrError alone fails on a
                // stream that emits more than once and never emits on one that does not complete.
                // The Single resubscribes to userObservable on each subscription.
                override fun create(
                    database: Database,
                    api: Api,
                    userObservable: Observable<User>,
                    mediaUploadServiceInternal: MediaUploadServiceInternal
                ): CommentsRequestService =
                    CommentsRequestServiceImpl(
                        userObservable.take(1).singleOrError(),
                        database,
                        api,
                        mediaUploadServiceInternal,
                        backgroundScheduler
                    )
            }

        /**
         * Captures only the background Scheduler. The CommentsRequestService that the draft
         * service uses is supplied by the caller rather than built here, so the caller can pass an
         * instance it already holds.
         */
        @Provides
        fun provideDraftCommentsService(
            backgroundScheduler: Scheduler
        ): DraftCommentService.Factory =
            object : DraftCommentService.Factory {
                // The constructor order differs from the create signature: userId, upload service,
                // comment request service, database, then scheduler.
                override fun create(
                    userId: String,
                    database: Database,
                    api: Api,
                    mediaUploadServiceInternal: MediaUploadServiceInternal,
                    commentRequestService: CommentsRequestService
                ): DraftCommentService =
                    DraftCommentServiceImpl(
                        userId,
                        mediaUploadServiceInternal,
                        commentRequestService,
                        database,
                        backgroundScheduler
                    )
            }

        /**
         * Every UserPreferenceServiceImpl made by this factory shares the one
         * SharedPreferenceStore injected here; only the userId differs between them.
         */
        @Provides
        fun provideUserPreferenceServiceFactory(
            store: SharedPreferenceStore,
            backgroundScheduler: Scheduler
        ): UserPreferenceService.Factory =
            object : UserPreferenceService.Factory {
                // Makes a new service on each call, so calling create twice with the same userId
                // gives two objects over the same store.
                override fun create(userId: String): UserPreferenceService =
                    UserPreferenceServiceImpl(userId = userId, store = store, backgroundScheduler = backgroundScheduler)
            }

        /**
         * Singleton and built from SessionService, so it can only be created once the session
         * chain above resolves. minimumSchemaVersion is fixed at 310 for every build of this
         * graph.
         */
        @Provides
        @Singleton
        fun provideOnboardingCheckpointService(
            sessionService: SessionService,
            backgroundScheduler: Scheduler
        ): OnboardingCheckpointService =
            OnboardingCheckpointServiceImpl(
                sessionService,
                backgroundScheduler,
                minimumSchemaVersion = 310
            )
    }
}
