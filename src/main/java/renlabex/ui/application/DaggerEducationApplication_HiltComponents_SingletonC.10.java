package renlabex.ui.application;

import android.content.Context;
import androidx.lifecycle.Lifecycle;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.jakewharton.rxrelay3.PublishRelay;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import kotlin.Unit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import renlabex.data.api.util.GooglePlayProviderInstaller;
import renlabex.data.api.util.UnauthedApi;
import renlabex.data.authentication.KioskTransientAuthInterceptor;
import renlabex.data.authentication.TransientAuthInterceptor;
import renlabex.data.html.HtmlModule;
import renlabex.data.html.HtmlModule_ProvideHtmlParserFactory;
import renlabex.data.html.HtmlModule_ProvideHtmlSerializerFactory;
import renlabex.data.html.HtmlModule_ProvideStoryStyleProviderFactory;
import renlabex.data.html.HtmlParser;
import renlabex.data.html.StoryStyleProvider;
import renlabex.data.persistence.database.DatabaseOpenHelper;
import renlabex.data.persistence.remoteconfig.RemoteConfigurableStore;
import renlabex.data.persistence.secure.SecureStore;
import renlabex.data.persistence.sharedpreferences.SessionStore;
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore;
import renlabex.data.platform.SignificantTimeChangeModule;
import renlabex.data.platform.SignificantTimeChangeModule_ProvideSignificantTimeChangeObservableFactory;
import renlabex.data.service.Daemon;
import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.service.centre.CentreInformationServiceModule;
import renlabex.data.service.centre.CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory;
import renlabex.data.service.centre.CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory;
import renlabex.data.service.centre.CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory;
import renlabex.data.service.feature.home.context.HomeContextModule;
import renlabex.data.service.feature.home.context.HomeContextModule_ProvideClassroomMembersServiceFactory;
import renlabex.data.service.feature.home.context.HomeContextModule_ProvideClassroomSelectServiceFactory;
import renlabex.data.service.feature.home.context.HomeContextModule_ProvideHomeContextInformationServiceFactory;
import renlabex.data.service.feature.home.context.educators.ClassroomMembersService;
import renlabex.data.service.feature.home.context.educators.ClassroomSelectService;
import renlabex.data.service.feature.routines.RoutinesServiceModule;
import renlabex.data.service.feature.routines.RoutinesServiceModule_ProvideActiveSessionCentreRoutinesInformationServiceFactoryFactory;
import renlabex.data.service.feature.routines.RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory;
import renlabex.data.service.feature.routines.RoutinesServiceModule_ProvideRoutinesChildIndexClassroomServiceFactory;
import renlabex.data.service.feature.routines.RoutinesServiceModule_ProvideRoutinesConfigurationManagementServiceFactoryFactory;
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService;
import renlabex.data.service.feature.routines.state.CentreCollectionStateService;
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService;
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService;
import renlabex.data.service.media.MediaUploadServiceInternal;
import renlabex.data.service.media.ResizeAndSaveWorker;
import renlabex.data.service.media.ResizeAndSaveWorker_AssistedFactory;
import renlabex.data.service.media.UploadMediaWorker;
import renlabex.data.service.media.UploadMediaWorker_AssistedFactory;
import renlabex.data.service.media.module.MediaUploadModule;
import renlabex.data.service.media.module.MediaUploadModule_ProvideAudioRecordingServiceFactory;
import renlabex.data.service.media.module.MediaUploadModule_ProvideMediaUploadServiceFactoryFactory;
import renlabex.data.service.media.module.MediaUploadModule_ProvideResizeAndSaveWorkerFactory;
import renlabex.data.service.media.module.MediaUploadModule_ProvideUploadMediaWorkerFactory;
import renlabex.data.service.moment.MomentsShowModule;
import renlabex.data.service.moment.MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory;
import renlabex.data.service.notification.LocaleChangedModule;
import renlabex.data.service.notification.LocaleChangedModule_ProvideLocaleChangedObservableFactory;
import renlabex.data.service.notification.LocaleChangedModule_ProvideLocaleChangedRelayFactory;
import renlabex.data.service.notification.NotificationHelper;
import renlabex.data.service.notification.RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory;
import renlabex.data.service.notification.RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory;
import renlabex.data.service.notification.RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory;
import renlabex.data.service.notification.RemoteNotificationsModule_Companion_ProvideNotificationRegistrationServiceFactory;
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService;
import renlabex.data.service.notification.reply.NotificationDirectReplyService;
import renlabex.data.service.preview.PreviewServiceModule;
import renlabex.data.service.preview.PreviewServiceModule_ProvideMomentsPreviewServiceFactoryFactory;
import renlabex.data.service.preview.PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory;
import renlabex.data.service.preview.PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory;
import renlabex.data.service.preview.PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory;
import renlabex.data.service.preview.display.PreviewIndexDisplayServiceModule;
import renlabex.data.service.preview.display.PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory;
import renlabex.data.service.story.show.StoriesShowModule;
import renlabex.data.service.story.show.StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory;
import renlabex.data.service.user.EducationUserService;
import renlabex.data.service.userexperience.UserExperienceServiceImpl;
import renlabex.data.session.EducationSession;
import renlabex.data.session.SessionService;
import renlabex.di.LifecycleModule;
import renlabex.di.LifecycleModule_ProvideProcessLifecycleFactory;
import renlabex.di.LifecycleModule_ProvideProcessLifecycleObservableFactory;
import renlabex.di.data.ExecutionModule;
import renlabex.di.data.ExecutionModule_ProvideIOSchedulerFactory;
import renlabex.di.data.FirebaseModule;
import renlabex.di.data.FirebaseModule_ProvideCrashReporterFactory;
import renlabex.di.data.JsonModule;
import renlabex.di.data.JsonModule_ProvideGsonFactory;
import renlabex.di.data.SessionModule_Companion_ProvideDatabaseOpenHelperFactory;
import renlabex.di.data.SessionModule_Companion_ProvideEducationSessionFactoryFactory;
import renlabex.di.data.SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory;
import renlabex.di.data.SessionModule_Companion_ProvideSessionRegistrarFactory;
import renlabex.di.data.SessionModule_Companion_ProvideSessionServiceFactory;
import renlabex.di.data.StorageModule;
import renlabex.di.data.StorageModule_ProvideRemoteConfigurableStoreFactory;
import renlabex.di.data.StorageModule_ProvideSecureStoreFactory;
import renlabex.di.data.StorageModule_ProvideSessionStoreFactoryFactory;
import renlabex.di.data.StorageModule_ProvideSharedPreferenceStoreFactory;
import renlabex.di.data.UserModule_Companion_ProvideUserServiceFactory;
import renlabex.di.data.network.NetworkModule;
import renlabex.di.data.network.NetworkModule_ProvideAuthenticationServiceFactory;
import renlabex.di.data.network.NetworkModule_ProvideDefaultOkHttpClientFactory;
import renlabex.di.data.network.NetworkModule_ProvideDefaultRetrofitFactory;
import renlabex.di.data.network.NetworkModule_ProvideDnsFactory;
import renlabex.di.data.network.NetworkModule_ProvideGsonConverterFactoryFactory;
import renlabex.di.data.network.NetworkModule_ProvideKioskTransientAuthInterceptorFactory;
import renlabex.di.data.network.NetworkModule_ProvideProviderInstallerFactory;
import renlabex.di.data.network.NetworkModule_ProvideRxJava3CallAdapterFactoryFactory;
import renlabex.di.data.network.NetworkModule_ProvideTransientAuthInterceptorFactory;
import renlabex.di.data.network.NetworkModule_ProvideTransientAuthedOkHttpClientFactory;
import renlabex.di.data.network.NetworkModule_ProvideUnauthedApiFactory;
import renlabex.di.data.service.IntercomDaemonModule;
import renlabex.di.data.service.IntercomDaemonModule_ProvidesIntercomDaemonFactory;
import renlabex.di.data.service.UserExperienceServiceModule_Companion_ProvideUserExperienceServiceImplFactory;
import renlabex.utility.reporting.CrashReporter;

/**
 * Every case below casts its result to T without a check; this suppression covers those casts and
 * the raw Provider use, and has no effect at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerEducationApplication_HiltComponents_SingletonC {

  // Application-wide component. Each module is held in a final field and passed to its provide
  // methods, so a module instance never changes after construction.
  private static final class SingletonCImpl extends EducationApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final LocaleChangedModule localeChangedModule;

    private final StorageModule storageModule;

    private final JsonModule jsonModule;

    private final NetworkModule networkModule;

    private final ExecutionModule executionModule;

    private final MediaUploadModule mediaUploadModule;

    private final WorkManagerModule workManagerModule;

    private final LifecycleModule lifecycleModule;

    private final CentreInformationServiceModule centreInformationServiceModule;

    private final SignificantTimeChangeModule significantTimeChangeModule;

    private final RoutinesServiceModule routinesServiceModule;

    private final HtmlModule htmlModule;

    private final StoriesShowModule storiesShowModule;

    private final MomentsShowModule momentsShowModule;

    private final EducationApplicationModule educationApplicationModule;

    private final IntercomDaemonModule intercomDaemonModule;

    private final FirebaseModule firebaseModule;

    private final MigrationModule migrationModule;

    private final HomeContextModule homeContextModule;

    private final PreviewServiceModule previewServiceModule;

    private final PreviewIndexDisplayServiceModule previewIndexDisplayServiceModule;

    /**
     * Alias of this, so the nested provider and the anonymous worker factories reach the component
     * through one field name.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * These provider fields are not final and are only read inside get(). Every one must be
     * assigned before the first get() call, or the case that reads it throws NullPointerException.
     * Cases depend on each other only through these fields; for example, case 2 reads the secure
     * store, EducationSession factory and session store factory providers.
     */
    Provider<SharedPreferenceStore> provideSharedPreferenceStoreProvider;

    Provider<Gson> provideGsonProvider;

    Provider<RemoteConfigurableStore> provideRemoteConfigurableStoreProvider;

    Provider<SecureStore> provideSecureStoreProvider;

    Provider<UnauthedApi> provideUnauthedApiProvider;

    Provider<PublishRelay<Unit>> provideLocaleChangedRelayProvider;

    Provider<Observable<Unit>> provideLocaleChangedObservableProvider;

    Provider<NotificationHelper> provideNotificationHelperProvider;

    Provider<Observable<Lifecycle.Event>> provideProcessLifecycleObservableProvider;

    Provider<KioskTransientAuthInterceptor> provideKioskTransientAuthInterceptorProvider;

    Provider<TransientAuthInterceptor> provideTransientAuthInterceptorProvider;

    Provider<OkHttpClient> provideDefaultOkHttpClientProvider;

    Provider<CrashReporter> provideCrashReporterProvider;

    Provider<InternalNotificationRegistrationService> provideNotificationRegistrationServiceProvider;

    Provider<EducationUserService> provideUserServiceProvider;

    Provider<SessionService> provideSessionServiceProvider;

    Provider<NotificationDirectReplyService> provideNotificationDirectReplyServiceProvider;

    Provider<ClassroomMembersService> provideClassroomMembersServiceProvider;

    Provider<ClassroomSelectService> provideClassroomSelectServiceProvider;

    Provider<MediaUploadServiceInternal.Factory> provideMediaUploadServiceFactoryProvider;

    Provider<CentreInformationService.Factory> provideCentreInformationServiceFactoryProvider;

    Provider<RoutinesConfigurationManagementService.Factory> provideRoutinesConfigurationManagementServiceFactoryProvider;

    Provider<CentreCollectionStateService.Factory> provideCollectionStateServiceFactoryProvider;

    Provider<RoutinesCollectionManagementService.Factory> provideRoutinesCollectionManagementServiceFactoryProvider;

    Provider<CentreRoutinesInformationService.Factory> provideCentreRoutinesInformationServiceFactoryProvider;

    Provider<Observable<Unit>> provideSignificantTimeChangeObservableProvider;

    Provider<HtmlParser> provideHtmlParserProvider;

    Provider<StoryStyleProvider> provideStoryStyleProvider;

    Provider<UserExperienceServiceImpl> provideUserExperienceServiceImplProvider;

    Provider<GooglePlayProviderInstaller> provideProviderInstallerProvider;

    Provider<Dns> provideDnsProvider;

    Provider<WorkManager> provideWorkManagerProvider;

    Provider<DatabaseOpenHelper> provideDatabaseOpenHelperProvider;

    Provider<Retrofit> provideDefaultRetrofitProvider;

    Provider<SessionStore.Factory> provideSessionStoreFactoryProvider;

    Provider<EducationSession.Factory> provideEducationSessionFactoryProvider;

    Provider<Scheduler> provideIOSchedulerProvider;

    Provider<Daemon> providesIntercomDaemonProvider;

    /**
     * One provider class serves every binding, chosen by id. get() keeps no state, so each call
     * runs the module method again and returns a new result. Whether a binding is shared depends
     * on what the field holding this provider does, not on this class.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Set once and matched against a case in get(). Only 0 to 60 are handled; any other value
       * ends in the AssertionError.
       */
      private final int id;

      /**
       * T is erased and the cast is unchecked, so an id stored in a field of the wrong type
       * returns without error. It then fails with ClassCastException only where the caller uses
       * the value.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each id selects the binding this provider creates.
        switch (id) {
          // Case 32 turns this relay into the locale change observable through
          // provideLocaleChangedRelayProvider. Publishers and observers only meet on the instance
          // that field hands out.
          case 0:
          return (T) LocaleChangedModule_ProvideLocaleChangedRelayFactory.provideLocaleChangedRelay(singletonCImpl.localeChangedModule);

          case 1:
          // This takes the notification helper by get(), while case 33 builds the helper with this
          // service's Provider instead of an instance. That one-sided laziness keeps each
          // construction from needing the other first. Changing case 33 to call get() would make
          // the two recurse into each other.
          return (T) RemoteNotificationsModule_Companion_ProvideNotificationDirectReplyServiceFactory.provideNotificationDirectReplyService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideNotificationRegistrationServiceProvider.get(), singletonCImpl.provideNotificationHelperProvider.get(), singletonCImpl.storiesShowServiceFactory(), singletonCImpl.notesShowServiceFactory(), singletonCImpl.momentsShowServiceFactory(), singletonCImpl.channelPostsShowServiceFactory());

          case 2:
          // The session registrar is built fresh on every call rather than read from a field. The
          // session service is the most shared input: cases 1, 19, 20, 30, 31, 33, 36, 44 to 52
          // and 54 to 59 all read it.
          return (T) SessionModule_Companion_ProvideSessionServiceFactory.provideSessionService(singletonCImpl.provideSecureStoreProvider.get(), SessionModule_Companion_ProvideSessionRegistrarFactory.provideSessionRegistrar(), singletonCImpl.provideEducationSessionFactoryProvider.get(), singletonCImpl.provideSessionStoreFactoryProvider.get());

          case 3:
          return (T) StorageModule_ProvideSecureStoreFactory.provideSecureStore(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 4:
          return (T) JsonModule_ProvideGsonFactory.provideGson(singletonCImpl.jsonModule);

          case 5:
          // The registration service is passed as a Provider, not an instance. Case 30 needs the
          // session service (case 2), and case 2 needs this factory. Calling get() here would
          // require the session service before it exists.
          return (T) SessionModule_Companion_ProvideEducationSessionFactoryFactory.provideEducationSessionFactory(singletonCImpl.provideSessionStoreFactoryProvider.get(), singletonCImpl.provideSecureStoreProvider.get(), singletonCImpl.authenticationServiceFactory(), singletonCImpl.apiFactory(), singletonCImpl.provideDatabaseOpenHelperProvider.get(), singletonCImpl.fileServiceFactory(), singletonCImpl.userPreferenceServiceFactory(), singletonCImpl.provideMediaUploadServiceFactoryProvider.get(), singletonCImpl.centreServiceFactory(), singletonCImpl.provideCentreInformationServiceFactoryProvider.get(), singletonCImpl.storiesSaveServiceFactory(), singletonCImpl.storiesEducatorSharedWithSaveServiceFactory(), singletonCImpl.storiesEducatorChangeAuthorSaveServiceFactory(), singletonCImpl.notesSaveServiceFactory(), singletonCImpl.channelPostsSaveServiceFactory(), singletonCImpl.routinesEventSaveServiceFactory(), singletonCImpl.commentsRequestServiceFactory(), singletonCImpl.draftCommentServiceFactory(), singletonCImpl.provideNotificationRegistrationServiceProvider);

          case 6:
          return (T) StorageModule_ProvideSessionStoreFactoryFactory.provideSessionStoreFactory(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 7:
          // Both the client and the Retrofit come from the same default client field, because case
          // 11 builds its Retrofit on provideDefaultOkHttpClientProvider as well.
          return (T) NetworkModule_ProvideUnauthedApiFactory.provideUnauthedApi(singletonCImpl.networkModule, singletonCImpl.provideDefaultOkHttpClientProvider.get(), singletonCImpl.provideDefaultRetrofitProvider.get());

          case 8:
          // Both interceptor sets are rebuilt on every call from component methods. This default
          // client is also the base of case 35's transient-auth client and of case 11's Retrofit,
          // so interceptors added here reach both.
          return (T) NetworkModule_ProvideDefaultOkHttpClientFactory.provideDefaultOkHttpClient(singletonCImpl.networkModule, singletonCImpl.fullInterceptorSetOfInterceptor(), singletonCImpl.networkInterceptorSetOfInterceptor(), singletonCImpl.provideDnsProvider.get(), singletonCImpl.provideProviderInstallerProvider.get());

          case 9:
          return (T) NetworkModule_ProvideDnsFactory.provideDns(singletonCImpl.networkModule);

          case 10:
          // The provider installer needs the application context, taken directly from
          // ApplicationContextModule on each call rather than from a stored provider.
          return (T) NetworkModule_ProvideProviderInstallerFactory.provideProviderInstaller(singletonCImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11:
          // The converter and call adapter sets are rebuilt per call. The Gson converter (case 12)
          // shares its Gson with the stores and the database helper.
          return (T) NetworkModule_ProvideDefaultRetrofitFactory.provideDefaultRetrofit(singletonCImpl.networkModule, singletonCImpl.provideDefaultOkHttpClientProvider.get(), singletonCImpl.setOfConverterFactory(), singletonCImpl.setOfCallAdapterFactory());

          case 12:
          return (T) NetworkModule_ProvideGsonConverterFactoryFactory.provideGsonConverterFactory(singletonCImpl.networkModule, singletonCImpl.provideGsonProvider.get());

          case 13:
          return (T) NetworkModule_ProvideRxJava3CallAdapterFactoryFactory.provideRxJava3CallAdapterFactory(singletonCImpl.networkModule);

          case 14:
          // Shares the same Gson field as the secure store, session store factory and shared
          // preference store, so all of them go through one Gson configuration.
          return (T) SessionModule_Companion_ProvideDatabaseOpenHelperFactory.provideDatabaseOpenHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 15:
          return (T) ExecutionModule_ProvideIOSchedulerFactory.provideIOScheduler(singletonCImpl.executionModule);

          case 16:
          return (T) StorageModule_ProvideSharedPreferenceStoreFactory.provideSharedPreferenceStore(singletonCImpl.storageModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 17:
          // The two worker arguments come straight from MediaUploadModule methods, not from cases
          // 19 and 20.
          return (T) MediaUploadModule_ProvideMediaUploadServiceFactoryFactory.provideMediaUploadServiceFactory(singletonCImpl.mediaUploadModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideWorkManagerProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), MediaUploadModule_ProvideResizeAndSaveWorkerFactory.provideResizeAndSaveWorker(singletonCImpl.mediaUploadModule), MediaUploadModule_ProvideUploadMediaWorkerFactory.provideUploadMediaWorker(singletonCImpl.mediaUploadModule));

          case 18:
          // WorkManager is created with the component's worker factory already supplied. Case 17
          // consumes this WorkManager, so anything it enqueues runs with that factory in place.
          return (T) WorkManagerModule_ProvideWorkManagerFactory.provideWorkManager(singletonCImpl.workManagerModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.hiltWorkerFactory());

          case 19:
          // Context and WorkerParameters come from the caller of create(). The session service is
          // fetched on every create() call, not when this factory is built, so each worker gets
          // whatever the session provider returns at that moment.
          return (T) new ResizeAndSaveWorker_AssistedFactory() {
            @Override
            public ResizeAndSaveWorker create(Context appContext, WorkerParameters params) {
              return new ResizeAndSaveWorker(appContext, params, singletonCImpl.provideSessionServiceProvider.get());
            }
          };

          case 20:
          // Same pattern as case 19, with the unauthed api also fetched per create() call.
          return (T) new UploadMediaWorker_AssistedFactory() {
            @Override
            public UploadMediaWorker create(Context appContext, WorkerParameters params) {
              return new UploadMediaWorker(appContext, params, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideUnauthedApiProvider.get());
            }
          };

          case 21:
          // The process lifecycle is obtained and wrapped on each call. Cases 22, 24, 25, 27, 30
          // and 31 read the resulting observable, so they all follow the same process lifecycle
          // events.
          return (T) LifecycleModule_ProvideProcessLifecycleObservableFactory.provideProcessLifecycleObservable(singletonCImpl.lifecycleModule, LifecycleModule_ProvideProcessLifecycleFactory.provideProcessLifecycle(singletonCImpl.lifecycleModule));

          case 22:
          // Reads the routines configuration, collection management and collection state factories
          // (cases 24, 25 and 26). Case 26 in turn reads case 27, so building this factory pulls
          // in four other bindings.
          return (T) CentreInformationServiceModule_ProvideCentreInformationServiceFactoryFactory.provideCentreInformationServiceFactory(singletonCImpl.centreInformationServiceModule, singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get(), singletonCImpl.provideSignificantTimeChangeObservableProvider.get(), singletonCImpl.provideRoutinesConfigurationManagementServiceFactoryProvider.get(), singletonCImpl.provideRoutinesCollectionManagementServiceFactoryProvider.get(), singletonCImpl.provideCollectionStateServiceFactoryProvider.get());

          case 23:
          return (T) SignificantTimeChangeModule_ProvideSignificantTimeChangeObservableFactory.provideSignificantTimeChangeObservable(singletonCImpl.significantTimeChangeModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24:
          return (T) RoutinesServiceModule_ProvideRoutinesConfigurationManagementServiceFactoryFactory.provideRoutinesConfigurationManagementServiceFactory(singletonCImpl.routinesServiceModule, singletonCImpl.provideProcessLifecycleObservableProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 25:
          return (T) CentreInformationServiceModule_ProvideRoutinesCollectionManagementServiceFactoryFactory.provideRoutinesCollectionManagementServiceFactory(singletonCImpl.centreInformationServiceModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get());

          case 26:
          // Reads the centre routines information factory field that case 56 also reads.
          return (T) CentreInformationServiceModule_ProvideCollectionStateServiceFactoryFactory.provideCollectionStateServiceFactory(singletonCImpl.centreInformationServiceModule, singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideCentreRoutinesInformationServiceFactoryProvider.get());

          case 27:
          return (T) RoutinesServiceModule_ProvideCentreRoutinesInformationServiceFactoryFactory.provideCentreRoutinesInformationServiceFactory(singletonCImpl.routinesServiceModule, singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 28:
          // The parser depends on the story style provider from case 29, which case 53's
          // serializer shares.
          return (T) HtmlModule_ProvideHtmlParserFactory.provideHtmlParser(singletonCImpl.htmlModule, singletonCImpl.provideStoryStyleProvider.get());

          case 29:
          return (T) HtmlModule_ProvideStoryStyleProviderFactory.provideStoryStyleProvider(singletonCImpl.htmlModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 30:
          // Needs the session service, user service, unauthed api, lifecycle and locale change
          // observables, and the secure store. It must not ask for anything that needs it back by
          // instance, because cases 5 and 33 already depend on it.
          return (T) RemoteNotificationsModule_Companion_ProvideNotificationRegistrationServiceFactory.provideNotificationRegistrationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideUnauthedApiProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get(), singletonCImpl.provideLocaleChangedObservableProvider.get(), singletonCImpl.provideSecureStoreProvider.get());

          case 31:
          return (T) UserModule_Companion_ProvideUserServiceFactory.provideUserService(singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideProcessLifecycleObservableProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 32:
          // Wraps the relay from case 0; it holds no events of its own.
          return (T) LocaleChangedModule_ProvideLocaleChangedObservableFactory.provideLocaleChangedObservable(singletonCImpl.localeChangedModule, singletonCImpl.provideLocaleChangedRelayProvider.get());

          case 33:
          // The direct reply service goes in as a Provider, not an instance; see case 1 for why
          // this must stay lazy.
          return (T) RemoteNotificationsModule_Companion_ProvideNotificationHelperFactory.provideNotificationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideNotificationRegistrationServiceProvider.get(), singletonCImpl.provideNotificationDirectReplyServiceProvider, singletonCImpl.provideIOSchedulerProvider.get());

          case 34:
          return (T) MediaUploadModule_ProvideAudioRecordingServiceFactory.provideAudioRecordingService(singletonCImpl.mediaUploadModule);

          case 35:
          // Layers the transient auth interceptor (case 36) over the default client from case 8.
          // Both therefore depend on the session service being available first.
          return (T) NetworkModule_ProvideTransientAuthedOkHttpClientFactory.provideTransientAuthedOkHttpClient(singletonCImpl.networkModule, singletonCImpl.provideDefaultOkHttpClientProvider.get(), singletonCImpl.provideTransientAuthInterceptorProvider.get());

          case 36:
          return (T) NetworkModule_ProvideTransientAuthInterceptorFactory.provideTransientAuthInterceptor(singletonCImpl.networkModule, singletonCImpl.provideSessionServiceProvider.get());

          case 37:
          // Gathers eight initializables as arguments in this order: firebase, logging, daemon,
          // strict mode, Joda-Time, RxDogTag, WorkManager and version migrator. Four come straight
          // from module methods and are rebuilt on every call.
          return (T) EducationApplicationModule_ProvideStartupInitializablesFactory.provideStartupInitializables(singletonCImpl.educationApplicationModule, singletonCImpl.firebaseInitializable(), EducationApplicationModule_ProvideLoggingInitializableFactory.provideLoggingInitializable(singletonCImpl.educationApplicationModule), singletonCImpl.daemonInitializable(), EducationApplicationModule_ProvideStrictModeInitializableFactory.provideStrictModeInitializable(singletonCImpl.educationApplicationModule), EducationApplicationModule_ProvideJodaTimeInitializableFactory.provideJodaTimeInitializable(singletonCImpl.educationApplicationModule), EducationApplicationModule_ProvideRxDogTagInitializableFactory.provideRxDogTagInitializable(singletonCImpl.educationApplicationModule), singletonCImpl.workManagerInitializable(), singletonCImpl.applicationVersionMigratorInitializable());

          case 38:
          // ImmutableSet.of throws NullPointerException if any of the six values is null. It also
          // keeps first-insertion order and drops repeats. For example, if two providers returned
          // equal objects, the six arguments would give a set of five.
          return (T) ImmutableSet.of(singletonCImpl.providesIntercomDaemonProvider.get(), singletonCImpl.provideNotificationRegistrationServiceProvider.get(), singletonCImpl.provideNotificationDirectReplyServiceProvider.get(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideUserExperienceServiceImplProvider.get(), singletonCImpl.provideUserServiceProvider.get());

          case 39:
          // Both this daemon and case 40 read the user service, and case 40 is also passed in
          // here. The user service (case 31) must therefore be buildable without either of them.
          return (T) IntercomDaemonModule_ProvidesIntercomDaemonFactory.providesIntercomDaemon(singletonCImpl.intercomDaemonModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideUserExperienceServiceImplProvider.get());

          case 40:
          // Pulls remote config (case 41), shared preferences (case 16), the crash reporter (case
          // 42), the user service and the IO scheduler. Case 38 includes it in the set as well as
          // passing it to case 39.
          return (T) UserExperienceServiceModule_Companion_ProvideUserExperienceServiceImplFactory.provideUserExperienceServiceImpl(singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideRemoteConfigurableStoreProvider.get(), singletonCImpl.provideSharedPreferenceStoreProvider.get(), singletonCImpl.provideCrashReporterProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 41:
          return (T) StorageModule_ProvideRemoteConfigurableStoreFactory.provideRemoteConfigurableStore(singletonCImpl.storageModule, singletonCImpl.provideGsonProvider.get());

          case 42:
          return (T) FirebaseModule_ProvideCrashReporterFactory.provideCrashReporter(singletonCImpl.firebaseModule);

          case 43:
          return (T) MigrationModule_ProvideApplicationVersionMigratorFactory.provideApplicationVersionMigrator(singletonCImpl.migrationModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 44:
          // Needs the classroom members and classroom select services from cases 45 and 46, each
          // built on the session service and IO scheduler.
          return (T) HomeContextModule_ProvideHomeContextInformationServiceFactory.provideHomeContextInformationService(singletonCImpl.homeContextModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideClassroomMembersServiceProvider.get(), singletonCImpl.provideClassroomSelectServiceProvider.get());

          case 45:
          return (T) HomeContextModule_ProvideClassroomMembersServiceFactory.provideClassroomMembersService(singletonCImpl.homeContextModule, singletonCImpl.provideSessionServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIOSchedulerProvider.get());

          case 46:
          return (T) HomeContextModule_ProvideClassroomSelectServiceFactory.provideClassroomSelectService(singletonCImpl.homeContextModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 47:
          return (T) PreviewServiceModule_ProvideNotesPreviewServiceFactoryFactory.provideNotesPreviewServiceFactory(singletonCImpl.previewServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 48:
          return (T) PreviewIndexDisplayServiceModule_ProvidePreviewIndexDisplayServiceFactoryFactory.providePreviewIndexDisplayServiceFactory(singletonCImpl.previewIndexDisplayServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 49:
          // The checkpoint factory is rebuilt on each call. The HTML parser comes from case 28, so
          // it shares case 29's story style provider.
          return (T) PreviewServiceModule_ProvideStoriesPreviewServiceFactoryFactory.provideStoriesPreviewServiceFactory(singletonCImpl.previewServiceModule, singletonCImpl.storiesPreviewIndexCheckpointServiceFactory(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 50:
          return (T) SessionModule_Companion_ProvideOnboardingCheckpointServiceFactory.provideOnboardingCheckpointService(singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 51:
          // Uses the kiosk transient interceptor from case 52. That interceptor is distinct from
          // case 36's transient auth interceptor, although both read the session service.
          return (T) NetworkModule_ProvideAuthenticationServiceFactory.provideAuthenticationService(singletonCImpl.networkModule, singletonCImpl.provideKioskTransientAuthInterceptorProvider.get());

          case 52:
          return (T) NetworkModule_ProvideKioskTransientAuthInterceptorFactory.provideKioskTransientAuthInterceptor(singletonCImpl.networkModule, singletonCImpl.provideSessionServiceProvider.get());

          case 53:
          return (T) HtmlModule_ProvideHtmlSerializerFactory.provideHtmlSerializer(singletonCImpl.htmlModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideStoryStyleProvider.get());

          case 54:
          return (T) PreviewServiceModule_ProvidePlanningCyclesPreviewServiceFactoryFactory.providePlanningCyclesPreviewServiceFactory(singletonCImpl.previewServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 55:
          return (T) RoutinesServiceModule_ProvideRoutinesChildIndexClassroomServiceFactory.provideRoutinesChildIndexClassroomService(singletonCImpl.routinesServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 56:
          // Reuses the same centre routines information factory field as case 26, adding only the
          // session service.
          return (T) RoutinesServiceModule_ProvideActiveSessionCentreRoutinesInformationServiceFactoryFactory.provideActiveSessionCentreRoutinesInformationServiceFactory(singletonCImpl.routinesServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideCentreRoutinesInformationServiceFactoryProvider.get());

          case 57:
          return (T) PreviewServiceModule_ProvideMomentsPreviewServiceFactoryFactory.provideMomentsPreviewServiceFactory(singletonCImpl.previewServiceModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 58:
          return (T) StoriesShowModule_ProvideStoriesShowUsersServiceFactoryFactory.provideStoriesShowUsersServiceFactory(singletonCImpl.storiesShowModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 59:
          return (T) MomentsShowModule_ProvideMomentsShowUsersServiceFactoryFactory.provideMomentsShowUsersServiceFactory(singletonCImpl.momentsShowModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 60:
          // Depends only on Gson, so it can be built before any session exists.
          return (T) RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory.provideNotificationDecodingService(singletonCImpl.provideGsonProvider.get());

          // An unmatched id means a field was wired to a wrong id. It fails immediately with the
          // id in the message rather than returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
