/*
 * Wires the session layer into the app-wide Hilt graph. One SessionService is built from the
 * secure store, the registrar, the session factory and the session store factory, and that same
 * instance is also added to the set of Daemons. Session.Factory resolves to an
 * EducationSession.Factory whose get builds a new EducationUserSession for each session id,
 * handing it every feature factory below plus the shared database helper. Most feature factories
 * are unscoped objects that capture app-level collaborators (context, Gson, HtmlParser, the
 * background Scheduler) when injected. They take per-session pieces such as the database, Api,
 * upload service, user id or user stream only when create or get is called.
 */
package renlabex.di.data

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.google.gson.Gson

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import javax.inject.Provider
import javax.inject.Singleton

import renlabex.AppConfig
import renlabex.Database
import renlabex.data.api.model.OAuthCredential
import renlabex.data.api.model.entity.User
import renlabex.data.api.util.Api
import renlabex.data.api.util.UnauthedApi
import renlabex.data.authentication.AuthenticationService
import renlabex.data.authentication.OAuthAuthenticationService
import renlabex.data.html.HtmlParser
import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.database.DatabaseOpenHelper
import renlabex.data.persistence.database.SQLiteDatabaseOpenHelper
import renlabex.data.persistence.secure.SecureStore
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore
import renlabex.data.service.Daemon
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.centre.CentreService
import renlabex.data.service.centre.CentreServiceImpl
import renlabex.data.service.comments.CommentsRequestService
import renlabex.data.service.comments.CommentsRequestServiceImpl
import renlabex.data.service.comments.DraftCommentService
import renlabex.data.service.comments.DraftCommentServiceImpl
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveServiceImpl
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveServiceImpl
import renlabex.data.service.file.FileService
import renlabex.data.service.file.FileServiceImpl
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.note.editor.save.NotesSaveService
import renlabex.data.service.note.editor.save.NotesSaveServiceImpl
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService
import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveService
import renlabex.data.service.storieseducator.save.StoriesEducatorChangeAuthorSaveServiceImpl
import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveService
import renlabex.data.service.storieseducator.save.StoriesEducatorSharedWithSaveServiceImpl
import renlabex.data.service.story.editor.save.StoriesSaveService
import renlabex.data.service.story.editor.save.StoriesSaveServiceImpl
import renlabex.data.service.user.preferences.OnboardingCheckpointService
import renlabex.data.service.user.preferences.OnboardingCheckpointServiceImpl
import renlabex.data.service.user.preferences.UserPreferenceService
import renlabex.data.service.user.preferences.UserPreferenceServiceImpl
import renlabex.data.session.EducationSession
import renlabex.data.session.EducationUserSession
import renlabex.data.session.Session
import renlabex.data.session.SessionRegistrar
import renlabex.data.session.SessionService
import renlabex.data.session.UserSessionService

@Module
@InstallIn(SingletonComponent::class)
interface SessionModule {

    @Binds
    @IntoSet
    fun bindSessionServiceAsDaemon(impl: SessionService): Daemon

    /**
     * Lets provideSessionService ask for Session.Factory while the graph supplies the
     * EducationSession.Factory from provideEducationSessionFactory. Without this binding
     * Session.Factory would have no provider and the graph would not build.
     */
    @Binds
    fun bindFamiliesSessionFactoryAsSessionFactory(sessionFactory: EducationSession.Factory): Session.Factory

    companion object {

        /**
         * Scoped as a singleton so the session state held by UserSessionService is shared by all
         * injection points, including the Daemon set entry.
         */
        @Provides
        @Singleton
        fun provideSessionService(
            secureStore: SecureStore,
            sessionRegistrar: SessionRegistrar,
            sessionFactory: Session.Factory,
            sessionStoreFactory: SessionStore.Factory
        ): SessionService {

            // All four arguments are positional, so their order must match the UserSessionService
            // constructor.
            return UserSessionService(
                secureStore, sessionRegistrar, sessionFactory, sessionStoreFactory
            )
        }

        /**
         * Returns the companion object of EducationUserSession, which is itself a single object.
         * Although this binding has no scope, every injection gets the same registrar.
         */
        @Provides
        fun provideSessionRegistrar(): SessionRegistrar = EducationUserSession.Companion

        /**
         * This singleton factory only captures its dependencies and keeps no record of sessions.
         * Calling get twice with the same id therefore builds two separate EducationUserSession
         * objects.
         */
        @Provides
        @Singleton
        fun provideEducationSessionFactory(
            sessionStoreFactory: SessionStore.Factory,
            secureStore: SecureStore,
            authenticationServiceFactory: AuthenticationService.Factory,
            apiFactory: Api.Factory,
            databaseOpenHelper: DatabaseOpenHelper,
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
            draftCommentsServiceFactory: DraftCommentService.Factory,
            notificationRegistrationServiceProvider: Provider<InternalNotificationRegistrationService>
        ): EducationSession.Factory = object : EducationSession.Factory {
            // The session id is the only per-call input. Every other argument is the same captured
            // instance for every session, including the singleton database helper.
            override operator fun get(sessionId: String): EducationSession {
                // databaseOpenHelper comes last here although it is fifth in the provider's
                // parameters; the constructor is positional, so reordering either list means
                // checking the other. The notification service goes in as a Provider, so the graph
                // supplies it only when get is called on that Provider.
                return EducationUserSession(
                    sessionId,
                    sessionStoreFactory,
                    secureStore,
                    authenticationServiceFactory,
                    apiFactory,
                    fileServiceFactory,
                    userPreferenceServiceFactory,
                    uploadServiceFactory,
                    centreServiceFactory,
                    centreInformationServiceFactory,
                    storiesSaveServiceFactory,
                    storiesEducatorSharedWithSaveServiceFactory,
                    storiesEducatorChangeAuthorSaveServiceFactory,
                    notesSaveServiceFactory,
                    channelPostsSaveServiceFactory,
                    routinesEventSaveServiceFactory,
                    commentsRequestServiceFactory,
                    draftCommentsServiceFactory,
                    notificationRegistrationServiceProvider,
                    databaseOpenHelper
                )
            }
        }

        /**
         * Unscoped, so each injection gets its own factory object, though all of them share the
         * injected UnauthedApi.
         */
        @Provides
        fun provideAuthenticationServiceFactory(
            unauthedApi: UnauthedApi
        ): AuthenticationService.Factory = object : AuthenticationService.Factory {
            // The caller supplies where credentials are stored and a callback that tears the
            // session down. Both go straight to OAuthAuthenticationService together with the
            // client name from AppConfig and the two fixed client strings.
            override operator fun get(
                credentialsValue: MutableObjectValue<OAuthCredential>,
                destroySession: () -> Unit
            ): AuthenticationService {
                return OAuthAuthenticationService(
                    credentialsValue,
                    destroySession,
                    unauthedApi,
                    AppConfig.OAUTH_CLIENT_NAME,
                    "YOUR_OAUTH_CLIENT_ID",
                    "YOUR_OAUTH_CLIENT_SECRET"
                )
            }
        }

        /**
         * Singleton, so every session built by provideEducationSessionFactory shares one helper
         * created from the application context.
         */
        @Provides
        @Singleton
        fun provideDatabaseOpenHelper(
            @ApplicationContext context: Context,
            gson: Gson
        ): DatabaseOpenHelper = SQLiteDatabaseOpenHelper(context, gson)

        /**
         * The Scheduler here and in the other factories is the single unqualified Scheduler
         * binding in the graph, used as the background scheduler.
         */
        @Provides
        fun provideFileServiceFactory(
            @ApplicationContext context: Context,
            backgroundScheduler: Scheduler
        ): FileService.Factory = object : FileService.Factory {
            // Each call builds a new FileServiceImpl tied to one session id and one database. The
            // package name is read from the application context when get is called.
            override operator fun get(sessionId: String, database: Database): FileService {
                return FileServiceImpl(
                    context,
                    database,
                    sessionId,
                    context.packageName,
                    backgroundScheduler
                )
            }
        }

        /**
         * processLifecycleObservable is the graph's Observable of Lifecycle.Event; it is passed
         * through unchanged alongside the scheduler.
         */
        @Provides
        fun provideCentreServiceFactory(
            backgroundScheduler: Scheduler,
            processLifecycleObservable: Observable<Lifecycle.Event>
        ): CentreService.Factory = object : CentreService.Factory {
            // Database, Api and SessionStore come from the caller on each call, so one factory
            // serves every session.
            override operator fun get(
                database: Database,
                api: Api,
                sessionStore: SessionStore
            ): CentreService {
                return CentreServiceImpl(
                    database, api, sessionStore,
                    backgroundScheduler,
                    processLifecycleObservable
                )
            }
        }

        /**
         * Captures Gson, HtmlParser and the scheduler once, at injection. The user id, database,
         * api and upload service are supplied on each create call.
         */
        @Provides
        fun provideStoriesSaveServiceFactory(
            @ApplicationContext context: Context,
            gson: Gson,
            htmlParser: HtmlParser,
            backgroundScheduler: Scheduler
        ): StoriesSaveService.Factory = object : StoriesSaveService.Factory {
            override fun create(
                userId: String,
                database: Database,
                api: Api,
                uploadService: MediaUploadServiceInternal
            ): StoriesSaveService {
                return StoriesSaveServiceImpl(
                    context, userId, database, api, uploadService,
                    gson, htmlParser,
                    backgroundScheduler
                )
            }
        }

        /**
         * The method name differs from the type it provides. Hilt matches on the return type, so
         * the name has no effect on injection.
         */
        @Provides
        fun provideStorySharedEducationContributorSaveServiceFactory(
            gson: Gson,
            backgroundScheduler: Scheduler
        ): StoriesEducatorSharedWithSaveService.Factory =
            object : StoriesEducatorSharedWithSaveService.Factory {
                // database is nullable in the interface, but requireNotNull throws
                // IllegalArgumentException at create time when it is null. Callers must therefore
                // pass a database before the service is built.
                override fun create(
                    database: Database?,
                    api: Api,
                    userId: String
                ): StoriesEducatorSharedWithSaveService {
                    return StoriesEducatorSharedWithSaveServiceImpl(
                        requireNotNull(database), api, userId,
                        gson, backgroundScheduler
                    )
                }
            }

        @Provides
        fun provideStoryAuthorSaveServiceFactory(
            gson: Gson,
            backgroundScheduler: Scheduler
        ): StoriesEducatorChangeAuthorSaveService.Factory =
            object : StoriesEducatorChangeAuthorSaveService.Factory {
                // Same null rule as the shared-with factory: a null database fails here with
                // IllegalArgumentException rather than later inside the service.
                override fun create(
                    database: Database?,
                    api: Api,
                    userId: String
                ): StoriesEducatorChangeAuthorSaveService {
                    return StoriesEducatorChangeAuthorSaveServiceImpl(
                        requireNotNull(database),
                        api,
                        userId,
                        gson,
                        backgroundScheduler
                    )
                }
            }

        /**
         * Works like the stories factory but takes no user id. The notes service gets context,
         * Gson and HtmlParser alongside the per-session database, api and upload service.
         */
        @Provides
        fun provideNotesSaveServiceFactory(
            @ApplicationContext context: Context,
            gson: Gson,
            htmlParser: HtmlParser,
            backgroundScheduler: Scheduler
        ): NotesSaveService.Factory = object : NotesSaveService.Factory {
            override fun create(
                database: Database,
                api: Api,
                uploadService: MediaUploadServiceInternal
            ): NotesSaveService {
                return NotesSaveServiceImpl(
                    context, database, api, uploadService, gson, htmlParser,
                    backgroundScheduler
                )
            }
        }

        /**
         * Unlike the stories and notes factories, this one injects no HtmlParser.
         */
        @Provides
        fun provideChannelPostsSaveServiceFactory(
            @ApplicationContext context: Context,
            gson: Gson,
            backgroundScheduler: Scheduler
        ): ChannelPostsSaveService.Factory = object : ChannelPostsSaveService.Factory {
            override fun create(
                database: Database,
                api: Api,
                uploadService: MediaUploadServiceInternal
            ): ChannelPostsSaveService {
                return ChannelPostsSaveServiceImpl(
                    context, database, api, uploadService, gson, backgroundScheduler
                )
            }
        }

        /**
         * Receives the user as an Observable rather than an id and passes it to the service
         * unchanged.
         */
        @Provides
        fun provideRoutinesEventSaveServiceFactory(
            gson: Gson,
            backgroundScheduler: Scheduler
        ): RoutinesEventSaveService.Factory = object : RoutinesEventSaveService.Factory {
            override fun create(
                database: Database,
                api: Api,
                userObservable: Observable<User>
            ): RoutinesEventSaveService {
                return RoutinesEventSaveServiceImpl(database, api, userObservable, gson, backgroundScheduler)
            }
        }

        @Provides
        fun provideCommentRequestServiceFactory(
            backgroundScheduler: Scheduler
        ): CommentsRequestService.Factory = object : CommentsRequestService.Factory {
            override fun create(
                database: Database,
                api: Api,
                userObservable: Observable<User>,
                mediaUploadServiceInternal: MediaUploadServiceInternal
            ): CommentsRequestService {
                // take(1).singleOrError() turns the user stream into a Single of the first User
                // emitted. The Single stays cold, so each subscription resubscribes to
                // userObservable and takes whatever arrives first at that time. If the stream
                // completes without a user the Single fails with NoSuchElementException, and if it
                // never emits the Single never completes.
                return CommentsRequestServiceImpl(
                    userObservable.take(1).singleOrError(),
                    database, api, mediaUploadServiceInternal,
                    backgroundScheduler
                )
            }
        }

        @Provides
        fun provideDraftCommentsService(
            backgroundScheduler: Scheduler
        ): DraftCommentService.Factory = object : DraftCommentService.Factory {
            // The caller must already hold a CommentsRequestService, so a request service for the
            // same session has to be created before the draft service.
            override fun create(
                userId: String,
                database: Database,
                api: Api,
                mediaUploadServiceInternal: MediaUploadServiceInternal,
                commentRequestService: CommentsRequestService
            ): DraftCommentService {
                // The constructor order (userId, upload service, request service, database,
                // scheduler) differs from create's parameter order, so match by position when
                // editing.
                return DraftCommentServiceImpl(
                    userId,
                    mediaUploadServiceInternal,
                    commentRequestService,
                    database,
                    backgroundScheduler
                )
            }
        }

        /**
         * One SharedPreferenceStore from the graph is handed to every UserPreferenceServiceImpl.
         * Only the userId differs between instances.
         */
        @Provides
        fun provideUserPreferenceServiceFactory(
            store: SharedPreferenceStore,
            backgroundScheduler: Scheduler
        ): UserPreferenceService.Factory = object : UserPreferenceService.Factory {
            // Each call returns a new instance; nothing here caches services per user id.
            override fun create(userId: String): UserPreferenceService {
                return UserPreferenceServiceImpl(
                    userId,
                    store,
                    backgroundScheduler
                )
            }
        }

        /**
         * This singleton depends on the singleton SessionService, so it shares the session state
         * the rest of the app uses. The last constructor argument is a fixed integer passed as is.
         */
        @Provides
        @Singleton
        fun provideOnboardingCheckpointService(
            sessionService: SessionService,
            backgroundScheduler: Scheduler
        ): OnboardingCheckpointService = OnboardingCheckpointServiceImpl(
            sessionService,
            backgroundScheduler,
            341
        )
    }
}
