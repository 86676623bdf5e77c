package renlabex.ui.application;

import androidx.lifecycle.Lifecycle;
import androidx.work.WorkManager;
import com.google.gson.Gson;
import com.jakewharton.rxrelay3.PublishRelay;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import renlabex.data.api.util.GooglePlayProviderInstaller;
import renlabex.data.api.util.KioskApi;
import renlabex.data.api.util.KioskRetrofitFactory;
import renlabex.data.api.util.UnauthedApi;
import renlabex.data.authentication.TransientAuthInterceptor;
import renlabex.data.html.HtmlModule;
import renlabex.data.html.HtmlParser;
import renlabex.data.html.StoryStyleProvider;
import renlabex.data.persistence.database.DatabaseOpenHelper;
import renlabex.data.persistence.remoteconfig.RemoteConfigurableStore;
import renlabex.data.persistence.secure.SecureStore;
import renlabex.data.persistence.sharedpreferences.SessionStore;
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore;
import renlabex.data.platform.SignificantTimeChangeModule;
import renlabex.data.service.Daemon;
import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.service.centre.CentreInformationServiceModule;
import renlabex.data.service.feature.checkpoints.CheckpointServiceModule;
import renlabex.data.service.feature.checkpoints.CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory;
import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService;
import renlabex.data.service.feature.home.context.HomeContextModule;
import renlabex.data.service.feature.home.context.educators.ClassroomMembersService;
import renlabex.data.service.feature.home.context.educators.ClassroomSelectService;
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService;
import renlabex.data.service.feature.messages.post.ChannelPostsShowModule;
import renlabex.data.service.feature.routines.RoutinesServiceModule;
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService;
import renlabex.data.service.feature.routines.state.CentreCollectionStateService;
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService;
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService;
import renlabex.data.service.media.AudioRecordingService;
import renlabex.data.service.media.MediaUploadServiceInternal;
import renlabex.data.service.media.ResizeAndSaveWorker_AssistedFactory;
import renlabex.data.service.media.UploadMediaWorker_AssistedFactory;
import renlabex.data.service.media.module.MediaUploadModule;
import renlabex.data.service.moment.MomentsShowModule;
import renlabex.data.service.note.show.NotesShowModule;
import renlabex.data.service.notification.LocaleChangedModule;
import renlabex.data.service.notification.NotificationHelper;
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService;
import renlabex.data.service.notification.reply.NotificationDirectReplyService;
import renlabex.data.service.preview.NotesPreviewService;
import renlabex.data.service.preview.PreviewServiceModule;
import renlabex.data.service.preview.display.PreviewIndexDisplayServiceModule;
import renlabex.data.service.storieseducator.StoriesEducatorModule;
import renlabex.data.service.story.activity.StoriesActivityShowModule;
import renlabex.data.service.story.activity.StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory;
import renlabex.data.service.story.activity.StoriesActivityShowService;
import renlabex.data.service.story.show.StoriesShowModule;
import renlabex.data.service.user.EducationUserService;
import renlabex.data.service.user.preferences.OnboardingCheckpointService;
import renlabex.data.service.userexperience.UserExperienceServiceImpl;
import renlabex.data.session.EducationSession;
import renlabex.data.session.SessionService;
import renlabex.di.LifecycleModule;
import renlabex.di.data.EducationNetworkModule;
import renlabex.di.data.ExecutionModule;
import renlabex.di.data.FirebaseModule;
import renlabex.di.data.JsonModule;
import renlabex.di.data.StorageModule;
import renlabex.di.data.network.NetworkModule;
import renlabex.di.data.network.NetworkModule_ProvideKioskApiFactoryFactory;
import renlabex.di.data.network.NetworkModule_ProvideKioskRetrofitFactoryFactory;
import renlabex.di.data.service.IntercomDaemonModule;
import renlabex.ui.base.EducationViewDefaultsModule;
import renlabex.utility.migration.ApplicationVersionMigrator;
import renlabex.utility.reporting.CrashReporter;

/**
 * Application-wide dependency container. Every binding held in a field below is built lazily on
 * first get() and then handled according to the wrapper it was given in initialize or initialize2.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {

    /**
     * Holds one provider per application-scoped binding. A binding wrapped in DoubleCheck yields
     * one shared instance for the life of this object.
     */
    private static final class SingletonCImpl extends EducationApplication_HiltComponents.SingletonC {

        /**
         * Handed to every SwitchingProvider so that it reads this object's provider fields when
         * get() is called, not when the provider is built. That is why assignment order can differ
         * from dependency order, as long as no get() runs before both initialize methods finish.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Kept because kioskRetrofitFactory() and kioskApiFactory() pass it on every call.
         */
        private final NetworkModule networkModule;

        /**
         * Kept for messagesIndexCheckpointService(), which passes it on every call.
         */
        private final CheckpointServiceModule checkpointServiceModule;

        /**
         * Kept for storiesActivityShowServiceFactory(), which passes it on every call.
         */
        private final StoriesActivityShowModule storiesActivityShowModule;

        /**
         * Provider fields are not final because they are assigned in initialize and initialize2,
         * not at declaration.
         */
        Provider<PublishRelay<Unit>> provideLocaleChangedRelayProvider;

        Provider<Gson> provideGsonProvider;

        Provider<SecureStore> provideSecureStoreProvider;

        Provider<SessionStore.Factory> provideSessionStoreFactoryProvider;

        Provider<Dns> provideDnsProvider;

        Provider<GooglePlayProviderInstaller> provideProviderInstallerProvider;

        Provider<OkHttpClient> provideDefaultOkHttpClientProvider;

        Provider<Converter.Factory> provideGsonConverterFactoryProvider;

        Provider<CallAdapter.Factory> provideRxJava3CallAdapterFactoryProvider;

        Provider<Retrofit> provideDefaultRetrofitProvider;

        Provider<UnauthedApi> provideUnauthedApiProvider;

        Provider<DatabaseOpenHelper> provideDatabaseOpenHelperProvider;

        Provider<Scheduler> provideIOSchedulerProvider;

        Provider<SharedPreferenceStore> provideSharedPreferenceStoreProvider;

        Provider<SessionService> provideSessionServiceProvider;

        Provider<WorkManager> provideWorkManagerProvider;

        Provider<MediaUploadServiceInternal.Factory> provideMediaUploadServiceFactoryProvider;

        Provider<Observable<Lifecycle.Event>> provideProcessLifecycleObservableProvider;

        Provider<Observable<Unit>> provideSignificantTimeChangeObservableProvider;

        Provider<RoutinesConfigurationManagementService.Factory> provideRoutinesConfigurationManagementServiceFactoryProvider;

        Provider<RoutinesCollectionManagementService.Factory> provideRoutinesCollectionManagementServiceFactoryProvider;

        Provider<CentreRoutinesInformationService.Factory> provideCentreRoutinesInformationServiceFactoryProvider;

        Provider<CentreCollectionStateService.Factory> provideCollectionStateServiceFactoryProvider;

        Provider<CentreInformationService.Factory> provideCentreInformationServiceFactoryProvider;

        Provider<HtmlParser> provideHtmlParserProvider;

        Provider<StoryStyleProvider> provideStoryStyleProvider;

        Provider<EducationUserService> provideUserServiceProvider;

        Provider<Observable<Unit>> provideLocaleChangedObservableProvider;

        Provider<InternalNotificationRegistrationService> provideNotificationRegistrationServiceProvider;

        Provider<EducationSession.Factory> provideEducationSessionFactoryProvider;

        Provider<NotificationDirectReplyService> provideNotificationDirectReplyServiceProvider;

        Provider<NotificationHelper> provideNotificationHelperProvider;

        Provider<AudioRecordingService> provideAudioRecordingServiceProvider;

        Provider<TransientAuthInterceptor> provideTransientAuthInterceptorProvider;

        Provider<OkHttpClient> provideTransientAuthedOkHttpClientProvider;

        Provider<RemoteConfigurableStore> provideRemoteConfigurableStoreProvider;

        Provider<CrashReporter> provideCrashReporterProvider;

        Provider<UserExperienceServiceImpl> provideUserExperienceServiceImplProvider;

        Provider<Daemon> providesIntercomDaemonProvider;

        /**
         * Not memoised: each get() builds a new Set. Any element that is itself
         * DoubleCheck-wrapped is still the same shared instance.
         */
        Provider<Set<Daemon>> setOfDaemonProvider;

        Provider<ApplicationVersionMigrator> provideApplicationVersionMigratorProvider;

        /**
         * Not memoised: each get() builds a new List.
         */
        Provider<List<StartupInitializable>> provideStartupInitializablesProvider;

        Provider<ClassroomMembersService> provideClassroomMembersServiceProvider;

        Provider<ClassroomSelectService> provideClassroomSelectServiceProvider;

        Provider<HomeContextInformationService> provideHomeContextInformationServiceProvider;

        Provider<NotesPreviewService.Factory> provideNotesPreviewServiceFactoryProvider;

        Provider<OnboardingCheckpointService> provideOnboardingCheckpointServiceProvider;

        Provider<ResizeAndSaveWorker_AssistedFactory> resizeAndSaveWorker_AssistedFactoryProvider;

        Provider<UploadMediaWorker_AssistedFactory> uploadMediaWorker_AssistedFactoryProvider;

        /**
         * Unscoped: each call builds a new factory from the two collections passed in. Callers
         * that need one instance must keep the result themselves.
         */
        KioskRetrofitFactory kioskRetrofitFactory() {
            return NetworkModule_ProvideKioskRetrofitFactoryFactory.provideKioskRetrofitFactory(networkModule, setOfConverterFactory(), setOfCallAdapterFactory());
        }

        /**
         * Unscoped: each call also builds a fresh KioskRetrofitFactory through
         * kioskRetrofitFactory().
         */
        KioskApi.Factory kioskApiFactory() {
            return NetworkModule_ProvideKioskApiFactoryFactory.provideKioskApiFactory(networkModule, authedOkHttpClientFactory(), kioskRetrofitFactory());
        }

        /**
         * Unscoped: each call builds a new service. The session service, onboarding checkpoint
         * service and IO scheduler it receives are the shared DoubleCheck instances.
         */
        MessagesIndexCheckpointService messagesIndexCheckpointService() {
            return CheckpointServiceModule_ProvideMessagesIndexCheckpointServiceFactory.provideMessagesIndexCheckpointService(checkpointServiceModule, provideSessionServiceProvider.get(), provideOnboardingCheckpointServiceProvider.get(), provideIOSchedulerProvider.get());
        }

        /**
         * Unscoped: each call builds a new factory around the shared session service and IO
         * scheduler.
         */
        StoriesActivityShowService.Factory storiesActivityShowServiceFactory() {
            return StoriesActivityShowModule_ProvideStoriesActivityServiceFactoryFactory.provideStoriesActivityServiceFactory(storiesActivityShowModule, provideSessionServiceProvider.get(), provideIOSchedulerProvider.get());
        }

        /**
         * Must run before initialize2. initialize2 completes the DelegateFactory created here for
         * the session service, and any get() on that placeholder before then fails.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam,
                final CentreInformationServiceModule centreInformationServiceModuleParam,
                final ChannelPostsShowModule channelPostsShowModuleParam,
                final CheckpointServiceModule checkpointServiceModuleParam,
                final EducationApplicationModule educationApplicationModuleParam,
                final EducationNetworkModule educationNetworkModuleParam,
                final EducationViewDefaultsModule educationViewDefaultsModuleParam,
                final ExecutionModule executionModuleParam, final FirebaseModule firebaseModuleParam,
                final HomeContextModule homeContextModuleParam, final HtmlModule htmlModuleParam,
                final IntercomDaemonModule intercomDaemonModuleParam, final JsonModule jsonModuleParam,
                final LifecycleModule lifecycleModuleParam, final LocaleChangedModule localeChangedModuleParam,
                final MediaUploadModule mediaUploadModuleParam, final MigrationModule migrationModuleParam,
                final MomentsShowModule momentsShowModuleParam, final NetworkModule networkModuleParam,
                final NotesShowModule notesShowModuleParam,
                final PreviewIndexDisplayServiceModule previewIndexDisplayServiceModuleParam,
                final PreviewServiceModule previewServiceModuleParam,
                final RoutinesServiceModule routinesServiceModuleParam,
                final SignificantTimeChangeModule significantTimeChangeModuleParam,
                final StorageModule storageModuleParam,
                final StoriesActivityShowModule storiesActivityShowModuleParam,
                final StoriesEducatorModule storiesEducatorModuleParam,
                final StoriesShowModule storiesShowModuleParam,
                final WorkManagerModule workManagerModuleParam) {
            // The second SwitchingProvider argument picks the binding it builds. Each id must map
            // to exactly one binding, and ids need not follow field order: here 0 is followed by 4
            // and then 3.
            this.provideLocaleChangedRelayProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
            this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
            this.provideSecureStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
            this.provideSessionStoreFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
            this.provideDnsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
            this.provideProviderInstallerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
            this.provideDefaultOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
            this.provideGsonConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
            this.provideRxJava3CallAdapterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
            this.provideDefaultRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
            this.provideUnauthedApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
            this.provideDatabaseOpenHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
            this.provideIOSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
            this.provideSharedPreferenceStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
            // Placeholder that lets bindings on a dependency cycle refer to the session service
            // before its real provider exists. It must receive exactly one delegate, which happens
            // in initialize2. A get() before that point throws.
            this.provideSessionServiceProvider = new DelegateFactory<>();
            // SingleCheck caches the result but does not lock. Concurrent first calls may each
            // build an instance, and only one is kept. This is acceptable for these assisted
            // factories but not for bindings that must be unique.
            this.resizeAndSaveWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
            this.uploadMediaWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
            // The WorkManager provider is assigned after the two worker factories. Its binding can
            // therefore reach them through their fields without meeting null, provided no get()
            // runs before initialization ends.
            this.provideWorkManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
            this.provideMediaUploadServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
            this.provideProcessLifecycleObservableProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
            this.provideSignificantTimeChangeObservableProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
            this.provideRoutinesConfigurationManagementServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
            this.provideRoutinesCollectionManagementServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
            this.provideCentreRoutinesInformationServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
            this.provideCollectionStateServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
        }

        /**
         * Continues initialize and must follow it. The two methods together assign every provider
         * field before the object is used.
         */
        @SuppressWarnings("unchecked")
        private void initialize2(final ApplicationContextModule applicationContextModuleParam,
                final CentreInformationServiceModule centreInformationServiceModuleParam,
                final ChannelPostsShowModule channelPostsShowModuleParam,
                final CheckpointServiceModule checkpointServiceModuleParam,
                final EducationApplicationModule educationApplicationModuleParam,
                final EducationNetworkModule educationNetworkModuleParam,
                final EducationViewDefaultsModule educationViewDefaultsModuleParam,
                final ExecutionModule executionModuleParam, final FirebaseModule firebaseModuleParam,
                final HomeContextModule homeContextModuleParam, final HtmlModule htmlModuleParam,
                final IntercomDaemonModule intercomDaemonModuleParam, final JsonModule jsonModuleParam,
                final LifecycleModule lifecycleModuleParam, final LocaleChangedModule localeChangedModuleParam,
                final MediaUploadModule mediaUploadModuleParam, final MigrationModule migrationModuleParam,
                final MomentsShowModule momentsShowModuleParam, final NetworkModule networkModuleParam,
                final NotesShowModule notesShowModuleParam,
                final PreviewIndexDisplayServiceModule previewIndexDisplayServiceModuleParam,
                final PreviewServiceModule previewServiceModuleParam,
                final RoutinesServiceModule routinesServiceModuleParam,
                final SignificantTimeChangeModule significantTimeChangeModuleParam,
                final StorageModule storageModuleParam,
                final StoriesActivityShowModule storiesActivityShowModuleParam,
                final StoriesEducatorModule storiesEducatorModuleParam,
                final StoriesShowModule storiesShowModuleParam,
                final WorkManagerModule workManagerModuleParam) {
            this.provideCentreInformationServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
            this.provideStoryStyleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
            this.provideHtmlParserProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
            this.provideUserServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
            this.provideLocaleChangedObservableProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
            this.provideNotificationRegistrationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
            // Assigned before the session service delegate is set below. The delegate's binding
            // can therefore reach this factory once get() is first called.
            this.provideEducationSessionFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
            // Completes the placeholder from initialize. Setting a delegate twice throws, so this
            // must remain the only call for this field.
            DelegateFactory.setDelegate(provideSessionServiceProvider, DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2)));
            // Second cycle placeholder, this time for the direct-reply service. Its delegate is
            // set three lines below, after the notification helper and audio recording providers
            // exist.
            this.provideNotificationDirectReplyServiceProvider = new DelegateFactory<>();
            this.provideNotificationHelperProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
            this.provideAudioRecordingServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
            // Single assignment of the direct-reply delegate. Moving any get() on this field ahead
            // of this line makes it throw.
            DelegateFactory.setDelegate(provideNotificationDirectReplyServiceProvider, DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1)));
            this.provideTransientAuthInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
            // Assigned after its auth interceptor provider. This keeps the binding order the same
            // as the dependency order, although the lazy lookup would also allow the reverse.
            this.provideTransientAuthedOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
            this.provideRemoteConfigurableStoreProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 41));
            this.provideCrashReporterProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 42));
            this.provideUserExperienceServiceImplProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 40));
            this.providesIntercomDaemonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 39));
            // Deliberately left without DoubleCheck so that each read rebuilds the set of daemons.
            // See the field comment.
            this.setOfDaemonProvider = new SwitchingProvider<>(singletonCImpl, 38);
            this.provideApplicationVersionMigratorProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 43));
            // Likewise unmemoised. Each read assembles a new list of startup initializables, while
            // the items it holds keep their own scoping.
            this.provideStartupInitializablesProvider = new SwitchingProvider<>(singletonCImpl, 37);
            this.provideClassroomMembersServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 45));
            this.provideClassroomSelectServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 46));
            // Assigned after the classroom members and classroom select providers, which it is
            // listed alongside. All three are shared single instances.
            this.provideHomeContextInformationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 44));
            this.provideNotesPreviewServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 47));
        }
    }
}
