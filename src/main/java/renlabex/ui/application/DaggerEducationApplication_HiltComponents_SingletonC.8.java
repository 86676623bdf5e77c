package renlabex.ui.application;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import androidx.work.WorkManager;
import com.google.gson.Gson;
import com.jakewharton.rxrelay3.PublishRelay;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
import renlabex.data.api.util.UnauthedApi;
import renlabex.data.authentication.AuthenticationService;
import renlabex.data.authentication.KioskTransientAuthInterceptor;
import renlabex.data.authentication.TransientAuthInterceptor;
import renlabex.data.html.HtmlModule;
import renlabex.data.html.HtmlParser;
import renlabex.data.html.HtmlSerializer;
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
import renlabex.data.service.feature.home.context.HomeContextModule;
import renlabex.data.service.feature.home.context.educators.ClassroomMembersService;
import renlabex.data.service.feature.home.context.educators.ClassroomSelectService;
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService;
import renlabex.data.service.feature.messages.post.ChannelPostsShowModule;
import renlabex.data.service.feature.routines.RoutinesServiceModule;
import renlabex.data.service.feature.routines.classroom.RoutinesChildIndexClassroomService;
import renlabex.data.service.feature.routines.configuration.RoutinesConfigurationManagementService;
import renlabex.data.service.feature.routines.state.ActiveSessionCentreRoutinesInformationService;
import renlabex.data.service.feature.routines.state.CentreCollectionStateService;
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService;
import renlabex.data.service.feature.routines.state.RoutinesCollectionManagementService;
import renlabex.data.service.media.AudioRecordingService;
import renlabex.data.service.media.MediaUploadServiceInternal;
import renlabex.data.service.media.ResizeAndSaveWorker_AssistedFactory;
import renlabex.data.service.media.UploadMediaWorker_AssistedFactory;
import renlabex.data.service.media.module.MediaUploadModule;
import renlabex.data.service.moment.MomentsShowModule;
import renlabex.data.service.moment.MomentsShowUsersService;
import renlabex.data.service.note.show.NotesShowModule;
import renlabex.data.service.notification.LocaleChangedModule;
import renlabex.data.service.notification.NotificationHelper;
import renlabex.data.service.notification.decode.NotificationDecodingService;
import renlabex.data.service.notification.registration.InternalNotificationRegistrationService;
import renlabex.data.service.notification.reply.NotificationDirectReplyService;
import renlabex.data.service.preview.MomentsPreviewService;
import renlabex.data.service.preview.NotesPreviewService;
import renlabex.data.service.preview.PlanningCyclesPreviewService;
import renlabex.data.service.preview.PreviewServiceModule;
import renlabex.data.service.preview.StoriesPreviewService;
import renlabex.data.service.preview.display.PreviewIndexDisplayService;
import renlabex.data.service.preview.display.PreviewIndexDisplayServiceModule;
import renlabex.data.service.storieseducator.StoriesEducatorModule;
import renlabex.data.service.story.activity.StoriesActivityShowModule;
import renlabex.data.service.story.show.StoriesShowModule;
import renlabex.data.service.story.show.StoriesShowUsersService;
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
import renlabex.di.data.service.IntercomDaemonModule;
import renlabex.ui.base.EducationViewDefaultsModule;
import renlabex.ui.dashboard.DashboardBottomNavigationModule;
import renlabex.ui.dashboard.DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory;
import renlabex.ui.home.context.educators.HomeContextSkeletonModule;
import renlabex.ui.home.context.educators.HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory;
import renlabex.utility.migration.ApplicationVersionMigrator;
import renlabex.utility.reporting.CrashReporter;

/**
 * Holds the application-wide component and the smaller per-view component types nested inside it,
 * each of which keeps references to its parent components.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {
  /**
   * Component for a single View. It keeps the singleton, activity-retained and activity components
   * it was built under, so view-level bindings can pull application-wide services from them.
   */
  private static final class ViewCImpl extends EducationApplication_HiltComponents.ViewC {
    private final DashboardBottomNavigationModule dashboardBottomNavigationModule;

    private final HomeContextSkeletonModule homeContextSkeletonModule;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference typed as ViewCImpl, the type SwitchingProvider takes, so providers can read
     * this component's module fields.
     */
    private final ViewCImpl viewCImpl = this;

    /**
     * Modules are handed in ready-made by ViewCBuilder.build(). The View argument is not kept as a
     * field here.
     */
    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, DashboardBottomNavigationModule dashboardBottomNavigationModuleParam,
        HomeContextSkeletonModule homeContextSkeletonModuleParam, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.dashboardBottomNavigationModule = dashboardBottomNavigationModuleParam;
      this.homeContextSkeletonModule = homeContextSkeletonModuleParam;
    }

    /**
     * Provider that picks what to build from a fixed integer id, so one class serves every
     * view-level binding instead of one class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final ViewCImpl viewCImpl;

      /**
       * Must match one of the cases in get(). Any other value fails only when get() is called, not
       * at construction.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, ViewCImpl viewCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.viewCImpl = viewCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Nothing is cached at this level: every get() builds a new view model and asks the
        // singleton provider again. Whether that service is shared depends on the singleton's own
        // provider.
        switch (id) {
          case 0:
          // Id 0 builds the bottom navigation view model from this view's module plus the user
          // service taken from the singleton component.
          return (T) DashboardBottomNavigationModule_ProvideBottomNavigationViewModelFactory.provideBottomNavigationViewModel(viewCImpl.dashboardBottomNavigationModule, singletonCImpl.provideUserServiceProvider.get());

          case 1:
          // Id 1 builds the home context skeleton view model from this view's module plus the home
          // context information service taken from the singleton component.
          return (T) HomeContextSkeletonModule_HomeContextSkeletonViewModelFactory.homeContextSkeletonViewModel(viewCImpl.homeContextSkeletonModule, singletonCImpl.provideHomeContextInformationServiceProvider.get());

          // Reached only for an id with no case. Adding a view-level binding needs both a new case
          // here and a provider created with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for ViewCImpl. The View must be supplied before build(); the parent components are
   * fixed when the builder is created.
   */
  private static final class ViewCBuilder implements EducationApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Rejects a null View at once, so the failure points at the caller instead of at build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EducationApplication_HiltComponents.ViewC build() {
      // Throws if view() was never called, so a ViewCImpl can never be made without a View.
      Preconditions.checkBuilderRequirement(view, View.class);
      // Each build() creates new module instances, so two views never share module state through
      // these modules.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, new DashboardBottomNavigationModule(), new HomeContextSkeletonModule(), view);
    }
  }

  /**
   * Application-wide component. It owns the long-lived providers and the module instances they
   * draw on, and passes itself down to child components.
   */
  private static final class SingletonCImpl extends EducationApplication_HiltComponents.SingletonC {
    /**
     * Provider fields are neither final nor set in the constructor body. They stay null until the
     * initialize calls at the end of the constructor assign them, so nothing may read them before
     * those calls return.
     */
    Provider<ActiveSessionCentreRoutinesInformationService.Factory> provideActiveSessionCentreRoutinesInformationServiceFactoryProvider;

    Provider<ApplicationVersionMigrator> provideApplicationVersionMigratorProvider;

    Provider<AudioRecordingService> provideAudioRecordingServiceProvider;

    Provider<AuthenticationService> provideAuthenticationServiceProvider;

    Provider<CentreInformationService.Factory> provideCentreInformationServiceFactoryProvider;

    Provider<CentreRoutinesInformationService.Factory> provideCentreRoutinesInformationServiceFactoryProvider;

    Provider<ClassroomMembersService> provideClassroomMembersServiceProvider;

    Provider<ClassroomSelectService> provideClassroomSelectServiceProvider;

    Provider<CentreCollectionStateService.Factory> provideCollectionStateServiceFactoryProvider;

    Provider<CrashReporter> provideCrashReporterProvider;

    Provider<DatabaseOpenHelper> provideDatabaseOpenHelperProvider;

    /**
     * Two OkHttpClient providers exist, this one and the transient-auth one below. They differ
     * only by field name, not by type, so choose by name when wiring a client.
     */
    Provider<OkHttpClient> provideDefaultOkHttpClientProvider;

    Provider<Retrofit> provideDefaultRetrofitProvider;

    Provider<Dns> provideDnsProvider;

    Provider<EducationSession.Factory> provideEducationSessionFactoryProvider;

    Provider<Converter.Factory> provideGsonConverterFactoryProvider;

    Provider<Gson> provideGsonProvider;

    Provider<HomeContextInformationService> provideHomeContextInformationServiceProvider;

    Provider<HtmlParser> provideHtmlParserProvider;

    Provider<HtmlSerializer> provideHtmlSerializerProvider;

    Provider<Scheduler> provideIOSchedulerProvider;

    Provider<KioskTransientAuthInterceptor> provideKioskTransientAuthInterceptorProvider;

    /**
     * Same element type as the significant time change observable below. Both are
     * Observable<Unit>, so picking the wrong field still compiles.
     */
    Provider<Observable<Unit>> provideLocaleChangedObservableProvider;

    Provider<PublishRelay<Unit>> provideLocaleChangedRelayProvider;

    Provider<MediaUploadServiceInternal.Factory> provideMediaUploadServiceFactoryProvider;

    Provider<MomentsPreviewService.Factory> provideMomentsPreviewServiceFactoryProvider;

    Provider<MomentsShowUsersService.Factory> provideMomentsShowUsersServiceFactoryProvider;

    Provider<NotesPreviewService.Factory> provideNotesPreviewServiceFactoryProvider;

    Provider<NotificationDecodingService> provideNotificationDecodingServiceProvider;

    Provider<NotificationDirectReplyService> provideNotificationDirectReplyServiceProvider;

    Provider<NotificationHelper> provideNotificationHelperProvider;

    Provider<InternalNotificationRegistrationService> provideNotificationRegistrationServiceProvider;

    Provider<OnboardingCheckpointService> provideOnboardingCheckpointServiceProvider;

    Provider<PlanningCyclesPreviewService.Factory> providePlanningCyclesPreviewServiceFactoryProvider;

    Provider<PreviewIndexDisplayService.Factory> providePreviewIndexDisplayServiceFactoryProvider;

    Provider<Observable<Lifecycle.Event>> provideProcessLifecycleObservableProvider;

    Provider<GooglePlayProviderInstaller> provideProviderInstallerProvider;

    Provider<RemoteConfigurableStore> provideRemoteConfigurableStoreProvider;

    Provider<RoutinesChildIndexClassroomService> provideRoutinesChildIndexClassroomServiceProvider;

    Provider<RoutinesCollectionManagementService.Factory> provideRoutinesCollectionManagementServiceFactoryProvider;

    Provider<RoutinesConfigurationManagementService.Factory> provideRoutinesConfigurationManagementServiceFactoryProvider;

    Provider<CallAdapter.Factory> provideRxJava3CallAdapterFactoryProvider;

    Provider<SecureStore> provideSecureStoreProvider;

    Provider<SessionService> provideSessionServiceProvider;

    Provider<SessionStore.Factory> provideSessionStoreFactoryProvider;

    Provider<SharedPreferenceStore> provideSharedPreferenceStoreProvider;

    /**
     * Emits Unit only as a signal. Subscribers get no payload and must look up the current time
     * themselves.
     */
    Provider<Observable<Unit>> provideSignificantTimeChangeObservableProvider;

    /**
     * A List, so the startup initializables keep the order in which the list was built.
     */
    Provider<List<StartupInitializable>> provideStartupInitializablesProvider;

    Provider<StoriesPreviewService.Factory> provideStoriesPreviewServiceFactoryProvider;

    Provider<StoriesShowUsersService.Factory> provideStoriesShowUsersServiceFactoryProvider;

    Provider<StoryStyleProvider> provideStoryStyleProvider;

    Provider<TransientAuthInterceptor> provideTransientAuthInterceptorProvider;

    /**
     * OkHttpClient set up separately from the default client. Keep the two apart when a request
     * depends on which one is used.
     */
    Provider<OkHttpClient> provideTransientAuthedOkHttpClientProvider;

    Provider<UnauthedApi> provideUnauthedApiProvider;

    Provider<UserExperienceServiceImpl> provideUserExperienceServiceImplProvider;

    Provider<EducationUserService> provideUserServiceProvider;

    Provider<WorkManager> provideWorkManagerProvider;

    Provider<Daemon> providesIntercomDaemonProvider;

    Provider<ResizeAndSaveWorker_AssistedFactory> resizeAndSaveWorker_AssistedFactoryProvider;

    /**
     * A Set, so daemons that compare equal appear once, and code that iterates it must not rely on
     * any particular order.
     */
    Provider<Set<Daemon>> setOfDaemonProvider;

    Provider<UploadMediaWorker_AssistedFactory> uploadMediaWorker_AssistedFactoryProvider;

    private final LocaleChangedModule localeChangedModule;

    private final ApplicationContextModule applicationContextModule;

    private final StorageModule storageModule;

    private final JsonModule jsonModule;

    private final NetworkModule networkModule;

    private final EducationNetworkModule educationNetworkModule;

    private final ExecutionModule executionModule;

    private final MediaUploadModule mediaUploadModule;

    private final WorkManagerModule workManagerModule;

    private final LifecycleModule lifecycleModule;

    private final CentreInformationServiceModule centreInformationServiceModule;

    private final SignificantTimeChangeModule significantTimeChangeModule;

    private final RoutinesServiceModule routinesServiceModule;

    private final HtmlModule htmlModule;

    private final StoriesShowModule storiesShowModule;

    private final NotesShowModule notesShowModule;

    private final MomentsShowModule momentsShowModule;

    private final ChannelPostsShowModule channelPostsShowModule;

    private final EducationApplicationModule educationApplicationModule;

    private final IntercomDaemonModule intercomDaemonModule;

    private final FirebaseModule firebaseModule;

    private final MigrationModule migrationModule;

    private final EducationViewDefaultsModule educationViewDefaultsModule;

    private final HomeContextModule homeContextModule;

    private final StoriesEducatorModule storiesEducatorModule;

    private final PreviewServiceModule previewServiceModule;

    private final PreviewIndexDisplayServiceModule previewIndexDisplayServiceModule;

    private final CheckpointServiceModule checkpointServiceModule;

    private final StoriesActivityShowModule storiesActivityShowModule;

    /**
     * Field initializers run before the constructor body, so this self reference is already set
     * when the initialize calls use it.
     */
    private final SingletonCImpl singletonCImpl = this;

    SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        CentreInformationServiceModule centreInformationServiceModuleParam,
        ChannelPostsShowModule channelPostsShowModuleParam, CheckpointServiceModule checkpointServiceModuleParam,
        EducationApplicationModule educationApplicationModuleParam,
        EducationNetworkModule educationNetworkModuleParam,
        EducationViewDefaultsModule educationViewDefaultsModuleParam,
        ExecutionModule executionModuleParam, FirebaseModule firebaseModuleParam,
        HomeContextModule homeContextModuleParam, HtmlModule htmlModuleParam,
        IntercomDaemonModule intercomDaemonModuleParam, JsonModule jsonModuleParam,
        LifecycleModule lifecycleModuleParam, LocaleChangedModule localeChangedModuleParam,
        MediaUploadModule mediaUploadModuleParam, MigrationModule migrationModuleParam,
        MomentsShowModule momentsShowModuleParam, NetworkModule networkModuleParam,
        NotesShowModule notesShowModuleParam,
        PreviewIndexDisplayServiceModule previewIndexDisplayServiceModuleParam,
        PreviewServiceModule previewServiceModuleParam, RoutinesServiceModule routinesServiceModuleParam,
        SignificantTimeChangeModule significantTimeChangeModuleParam, StorageModule storageModuleParam,
        StoriesActivityShowModule storiesActivityShowModuleParam,
        StoriesEducatorModule storiesEducatorModuleParam, StoriesShowModule storiesShowModuleParam,
        WorkManagerModule workManagerModuleParam) {
      // All module fields are assigned before any initialize call, so providers built in those
      // calls can read the modules through the fields as well as through the parameters.
      this.localeChangedModule = localeChangedModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.storageModule = storageModuleParam;
      this.jsonModule = jsonModuleParam;
      this.networkModule = networkModuleParam;
      this.educationNetworkModule = educationNetworkModuleParam;
      this.executionModule = executionModuleParam;
      this.mediaUploadModule = mediaUploadModuleParam;
      this.workManagerModule = workManagerModuleParam;
      this.lifecycleModule = lifecycleModuleParam;
      this.centreInformationServiceModule = centreInformationServiceModuleParam;
      this.significantTimeChangeModule = significantTimeChangeModuleParam;
      this.routinesServiceModule = routinesServiceModuleParam;
      this.htmlModule = htmlModuleParam;
      this.storiesShowModule = storiesShowModuleParam;
      this.notesShowModule = notesShowModuleParam;
      this.momentsShowModule = momentsShowModuleParam;
      this.channelPostsShowModule = channelPostsShowModuleParam;
      this.educationApplicationModule = educationApplicationModuleParam;
      this.intercomDaemonModule = intercomDaemonModuleParam;
      this.firebaseModule = firebaseModuleParam;
      this.migrationModule = migrationModuleParam;
      this.educationViewDefaultsModule = educationViewDefaultsModuleParam;
      this.homeContextModule = homeContextModuleParam;
      this.storiesEducatorModule = storiesEducatorModuleParam;
      this.previewServiceModule = previewServiceModuleParam;
      this.previewIndexDisplayServiceModule = previewIndexDisplayServiceModuleParam;
      this.checkpointServiceModule = checkpointServiceModuleParam;
      this.storiesActivityShowModule = storiesActivityShowModuleParam;

      // Initialization is split across three calls that receive the same full module set and run
      // in this fixed order. Keep the order if providers are moved between them, and keep every
      // call after the field assignments above.
      initialize(applicationContextModuleParam, centreInformationServiceModuleParam, channelPostsShowModuleParam, checkpointServiceModuleParam, educationApplicationModuleParam, educationNetworkModuleParam, educationViewDefaultsModuleParam, executionModuleParam, firebaseModuleParam, homeContextModuleParam, htmlModuleParam, intercomDaemonModuleParam, jsonModuleParam, lifecycleModuleParam, localeChangedModuleParam, mediaUploadModuleParam, migrationModuleParam, momentsShowModuleParam, networkModuleParam, notesShowModuleParam, previewIndexDisplayServiceModuleParam, previewServiceModuleParam, routinesServiceModuleParam, significantTimeChangeModuleParam, storageModuleParam, storiesActivityShowModuleParam, storiesEducatorModuleParam, storiesShowModuleParam, workManagerModuleParam);
      initialize2(applicationContextModuleParam, centreInformationServiceModuleParam, channelPostsShowModuleParam, checkpointServiceModuleParam, educationApplicationModuleParam, educationNetworkModuleParam, educationViewDefaultsModuleParam, executionModuleParam, firebaseModuleParam, homeContextModuleParam, htmlModuleParam, intercomDaemonModuleParam, jsonModuleParam, lifecycleModuleParam, localeChangedModuleParam, mediaUploadModuleParam, migrationModuleParam, momentsShowModuleParam, networkModuleParam, notesShowModuleParam, previewIndexDisplayServiceModuleParam, previewServiceModuleParam, routinesServiceModuleParam, significantTimeChangeModuleParam, storageModuleParam, storiesActivityShowModuleParam, storiesEducatorModuleParam, storiesShowModuleParam, workManagerModuleParam);
      initialize3(applicationContextModuleParam, centreInformationServiceModuleParam, channelPostsShowModuleParam, checkpointServiceModuleParam, educationApplicationModuleParam, educationNetworkModuleParam, educationViewDefaultsModuleParam, executionModuleParam, firebaseModuleParam, homeContextModuleParam, htmlModuleParam, intercomDaemonModuleParam, jsonModuleParam, lifecycleModuleParam, localeChangedModuleParam, mediaUploadModuleParam, migrationModuleParam, momentsShowModuleParam, networkModuleParam, notesShowModuleParam, previewIndexDisplayServiceModuleParam, previewServiceModuleParam, routinesServiceModuleParam, significantTimeChangeModuleParam, storageModuleParam, storiesActivityShowModuleParam, storiesEducatorModuleParam, storiesShowModuleParam, workManagerModuleParam);
    }
  }
}
