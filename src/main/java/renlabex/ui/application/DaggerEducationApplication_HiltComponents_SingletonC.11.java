package renlabex.ui.application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.media3.datasource.HttpDataSource;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import renlabex.data.html.HtmlModule;
import renlabex.data.platform.SignificantTimeChangeModule;
import renlabex.data.service.centre.CentreInformationServiceModule;
import renlabex.data.service.feature.centre.CentreShowServiceModule;
import renlabex.data.service.feature.checkpoints.CheckpointServiceModule;
import renlabex.data.service.feature.home.content.HomeContentRoutineTypesService;
import renlabex.data.service.feature.home.content.HomeContentService;
import renlabex.data.service.feature.home.context.HomeContextModule;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorPreloadService;
import renlabex.data.service.feature.messages.post.ChannelPostsShowModule;
import renlabex.data.service.feature.routines.RoutinesServiceModule;
import renlabex.data.service.feature.settings.profile.changepassword.ProfileSettingsChangePasswordDialogFragment;
import renlabex.data.service.media.module.MediaUploadModule;
import renlabex.data.service.moment.MomentsShowModule;
import renlabex.data.service.note.show.NotesShowModule;
import renlabex.data.service.notification.EducationFirebaseMessagingService;
import renlabex.data.service.notification.EducationFirebaseMessagingService_MembersInjector;
import renlabex.data.service.notification.LocaleChangedModule;
import renlabex.data.service.preview.PreviewServiceModule;
import renlabex.data.service.preview.display.PreviewIndexDisplayServiceModule;
import renlabex.data.service.storieseducator.StoriesEducatorModule;
import renlabex.data.service.story.activity.StoriesActivityShowModule;
import renlabex.data.service.story.show.StoriesShowModule;
import renlabex.di.LifecycleModule;
import renlabex.di.data.EducationNetworkModule;
import renlabex.di.data.ExecutionModule;
import renlabex.di.data.FirebaseModule;
import renlabex.di.data.JsonModule;
import renlabex.di.data.StorageModule;
import renlabex.di.data.network.NetworkModule;
import renlabex.di.data.service.IntercomDaemonModule;
import renlabex.ui.activity.ActivityStreamFragment;
import renlabex.ui.base.BaseDialogFragment;
import renlabex.ui.base.BaseFragment;
import renlabex.ui.base.EducationViewDefaultsModule;
import renlabex.ui.base.EducationViewDefaultsModule_ProvideViewDefaultsFactory;
import renlabex.ui.base.MasterDetailFragment;
import renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorFragment;
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorFragment;
import renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorFragment;
import renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorFragment;
import renlabex.ui.home.context.educators.HomeContextFragment;
import renlabex.ui.media.show.MediaShowVideoFragment;
import renlabex.ui.media.show.MediaShowVideoFragment_MembersInjector;
import renlabex.ui.settings.attendancekiosk.fragments.home.KioskHomeFragment;
import renlabex.ui.settings.attendancekiosk.fragments.login.KioskLoginFragment;
import renlabex.ui.settings.attendancekiosk.fragments.note.KioskNotesFragment;
import renlabex.ui.settings.profile.ProfileSettingsFragment;
import renlabex.ui.settings.profile.ProfileSettingsFragment_MembersInjector;

/**
 * This is the root application component. It is created only through Builder, and every fragment
 * and service component built from it keeps a reference to the same SingletonCImpl for its
 * singleton bindings.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {

  /**
   * Collects module instances before the component is created. All setters reject null and return
   * this for chaining. Only the application context module must be supplied, and the rest are
   * defaulted in build().
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private CentreInformationServiceModule centreInformationServiceModule;

    private ChannelPostsShowModule channelPostsShowModule;

    private CheckpointServiceModule checkpointServiceModule;

    private EducationApplicationModule educationApplicationModule;

    private EducationNetworkModule educationNetworkModule;

    private EducationViewDefaultsModule educationViewDefaultsModule;

    private ExecutionModule executionModule;

    private FirebaseModule firebaseModule;

    private HomeContextModule homeContextModule;

    private HtmlModule htmlModule;

    private IntercomDaemonModule intercomDaemonModule;

    private JsonModule jsonModule;

    private LifecycleModule lifecycleModule;

    private LocaleChangedModule localeChangedModule;

    private MediaUploadModule mediaUploadModule;

    private MigrationModule migrationModule;

    private MomentsShowModule momentsShowModule;

    private NetworkModule networkModule;

    private NotesShowModule notesShowModule;

    private PreviewIndexDisplayServiceModule previewIndexDisplayServiceModule;

    private PreviewServiceModule previewServiceModule;

    private RoutinesServiceModule routinesServiceModule;

    private SignificantTimeChangeModule significantTimeChangeModule;

    private StorageModule storageModule;

    private StoriesActivityShowModule storiesActivityShowModule;

    private StoriesEducatorModule storiesEducatorModule;

    private StoriesShowModule storiesShowModule;

    private WorkManagerModule workManagerModule;

    /**
     * The constructor is private, so instances come only from inside this class.
     */
    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected at once. Because build() reads a null field as not set, a null that
      // slipped through a setter would be replaced by a default module, or, for this module, fail
      // later at build time.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder centreInformationServiceModule(
        CentreInformationServiceModule centreInformationServiceModule) {
      this.centreInformationServiceModule = Preconditions.checkNotNull(centreInformationServiceModule);
      return this;
    }

    /**
     * @deprecated The module instance is not kept by the component. This method is a no-op.
     */
    @Deprecated
    public Builder centreShowServiceModule(CentreShowServiceModule centreShowServiceModule) {
      // Only the null check runs here. The argument is not stored, so passing a configured
      // instance changes nothing in the built component, and passing null still throws.
      Preconditions.checkNotNull(centreShowServiceModule);
      return this;
    }

    public Builder channelPostsShowModule(ChannelPostsShowModule channelPostsShowModule) {
      this.channelPostsShowModule = Preconditions.checkNotNull(channelPostsShowModule);
      return this;
    }

    public Builder checkpointServiceModule(CheckpointServiceModule checkpointServiceModule) {
      this.checkpointServiceModule = Preconditions.checkNotNull(checkpointServiceModule);
      return this;
    }

    public Builder educationApplicationModule(
        EducationApplicationModule educationApplicationModule) {
      this.educationApplicationModule = Preconditions.checkNotNull(educationApplicationModule);
      return this;
    }

    public Builder educationNetworkModule(EducationNetworkModule educationNetworkModule) {
      this.educationNetworkModule = Preconditions.checkNotNull(educationNetworkModule);
      return this;
    }

    public Builder educationViewDefaultsModule(
        EducationViewDefaultsModule educationViewDefaultsModule) {
      this.educationViewDefaultsModule = Preconditions.checkNotNull(educationViewDefaultsModule);
      return this;
    }

    public Builder executionModule(ExecutionModule executionModule) {
      this.executionModule = Preconditions.checkNotNull(executionModule);
      return this;
    }

    public Builder firebaseModule(FirebaseModule firebaseModule) {
      this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
      return this;
    }

    public Builder homeContextModule(HomeContextModule homeContextModule) {
      this.homeContextModule = Preconditions.checkNotNull(homeContextModule);
      return this;
    }

    public Builder htmlModule(HtmlModule htmlModule) {
      this.htmlModule = Preconditions.checkNotNull(htmlModule);
      return this;
    }

    public Builder intercomDaemonModule(IntercomDaemonModule intercomDaemonModule) {
      this.intercomDaemonModule = Preconditions.checkNotNull(intercomDaemonModule);
      return this;
    }

    public Builder jsonModule(JsonModule jsonModule) {
      this.jsonModule = Preconditions.checkNotNull(jsonModule);
      return this;
    }

    public Builder lifecycleModule(LifecycleModule lifecycleModule) {
      this.lifecycleModule = Preconditions.checkNotNull(lifecycleModule);
      return this;
    }

    public Builder localeChangedModule(LocaleChangedModule localeChangedModule) {
      this.localeChangedModule = Preconditions.checkNotNull(localeChangedModule);
      return this;
    }

    public Builder mediaUploadModule(MediaUploadModule mediaUploadModule) {
      this.mediaUploadModule = Preconditions.checkNotNull(mediaUploadModule);
      return this;
    }

    public Builder migrationModule(MigrationModule migrationModule) {
      this.migrationModule = Preconditions.checkNotNull(migrationModule);
      return this;
    }

    public Builder momentsShowModule(MomentsShowModule momentsShowModule) {
      this.momentsShowModule = Preconditions.checkNotNull(momentsShowModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder notesShowModule(NotesShowModule notesShowModule) {
      this.notesShowModule = Preconditions.checkNotNull(notesShowModule);
      return this;
    }

    public Builder previewIndexDisplayServiceModule(
        PreviewIndexDisplayServiceModule previewIndexDisplayServiceModule) {
      this.previewIndexDisplayServiceModule = Preconditions.checkNotNull(previewIndexDisplayServiceModule);
      return this;
    }

    public Builder previewServiceModule(PreviewServiceModule previewServiceModule) {
      this.previewServiceModule = Preconditions.checkNotNull(previewServiceModule);
      return this;
    }

    public Builder routinesServiceModule(RoutinesServiceModule routinesServiceModule) {
      this.routinesServiceModule = Preconditions.checkNotNull(routinesServiceModule);
      return this;
    }

    public Builder significantTimeChangeModule(
        SignificantTimeChangeModule significantTimeChangeModule) {
      this.significantTimeChangeModule = Preconditions.checkNotNull(significantTimeChangeModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    public Builder storiesActivityShowModule(
        StoriesActivityShowModule storiesActivityShowModule) {
      this.storiesActivityShowModule = Preconditions.checkNotNull(storiesActivityShowModule);
      return this;
    }

    public Builder storiesEducatorModule(StoriesEducatorModule storiesEducatorModule) {
      this.storiesEducatorModule = Preconditions.checkNotNull(storiesEducatorModule);
      return this;
    }

    public Builder storiesShowModule(StoriesShowModule storiesShowModule) {
      this.storiesShowModule = Preconditions.checkNotNull(storiesShowModule);
      return this;
    }

    public Builder workManagerModule(WorkManagerModule workManagerModule) {
      this.workManagerModule = Preconditions.checkNotNull(workManagerModule);
      return this;
    }

    public EducationApplication_HiltComponents.SingletonC build() {
      // The application context module is the one module with no default. build() throws here if
      // it was never set, before any other module is created, so a missing context fails fast
      // rather than partway through construction.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Every other module falls back to a fresh no-argument instance. A caller only needs to set
      // the modules it wants to replace, and a module set earlier through its setter is kept as
      // given.
      if (centreInformationServiceModule == null) {
        this.centreInformationServiceModule = new CentreInformationServiceModule();
      }
      if (channelPostsShowModule == null) {
        this.channelPostsShowModule = new ChannelPostsShowModule();
      }
      if (checkpointServiceModule == null) {
        this.checkpointServiceModule = new CheckpointServiceModule();
      }
      if (educationApplicationModule == null) {
        this.educationApplicationModule = new EducationApplicationModule();
      }
      if (educationNetworkModule == null) {
        this.educationNetworkModule = new EducationNetworkModule();
      }
      if (educationViewDefaultsModule == null) {
        this.educationViewDefaultsModule = new EducationViewDefaultsModule();
      }
      if (executionModule == null) {
        this.executionModule = new ExecutionModule();
      }
      if (firebaseModule == null) {
        this.firebaseModule = new FirebaseModule();
      }
      if (homeContextModule == null) {
        this.homeContextModule = new HomeContextModule();
      }
      if (htmlModule == null) {
        this.htmlModule = new HtmlModule();
      }
      if (intercomDaemonModule == null) {
        this.intercomDaemonModule = new IntercomDaemonModule();
      }
      if (jsonModule == null) {
        this.jsonModule = new JsonModule();
      }
      if (lifecycleModule == null) {
        this.lifecycleModule = new LifecycleModule();
      }
      if (localeChangedModule == null) {
        this.localeChangedModule = new LocaleChangedModule();
      }
      if (mediaUploadModule == null) {
        this.mediaUploadModule = new MediaUploadModule();
      }
      if (migrationModule == null) {
        this.migrationModule = new MigrationModule();
      }
      if (momentsShowModule == null) {
        this.momentsShowModule = new MomentsShowModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (notesShowModule == null) {
        this.notesShowModule = new NotesShowModule();
      }
      if (previewIndexDisplayServiceModule == null) {
        this.previewIndexDisplayServiceModule = new PreviewIndexDisplayServiceModule();
      }
      if (previewServiceModule == null) {
        this.previewServiceModule = new PreviewServiceModule();
      }
      if (routinesServiceModule == null) {
        this.routinesServiceModule = new RoutinesServiceModule();
      }
      if (significantTimeChangeModule == null) {
        this.significantTimeChangeModule = new SignificantTimeChangeModule();
      }
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (storiesActivityShowModule == null) {
        this.storiesActivityShowModule = new StoriesActivityShowModule();
      }
      if (storiesEducatorModule == null) {
        this.storiesEducatorModule = new StoriesEducatorModule();
      }
      if (storiesShowModule == null) {
        this.storiesShowModule = new StoriesShowModule();
      }
      if (workManagerModule == null) {
        this.workManagerModule = new WorkManagerModule();
      }
      // All module fields are non-null at this point. Their order must match the SingletonCImpl
      // constructor's parameter order.
      return new SingletonCImpl(applicationContextModule, centreInformationServiceModule, channelPostsShowModule, checkpointServiceModule, educationApplicationModule, educationNetworkModule, educationViewDefaultsModule, executionModule, firebaseModule, homeContextModule, htmlModule, intercomDaemonModule, jsonModule, lifecycleModule, localeChangedModule, mediaUploadModule, migrationModule, momentsShowModule, networkModule, notesShowModule, previewIndexDisplayServiceModule, previewServiceModule, routinesServiceModule, significantTimeChangeModule, storageModule, storiesActivityShowModule, storiesEducatorModule, storiesShowModule, workManagerModule);
    }
  }

  /**
   * Each builder makes one fragment component. It holds the singleton, retained and activity
   * components so the fragment component can reach bindings from all three.
   */
  private static final class FragmentCBuilder implements EducationApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Null is rejected here, so the requirement check in build() only fails when fragment(...)
      // was never called.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public EducationApplication_HiltComponents.FragmentC build() {
      // build() throws if fragment(...) was never called, so every fragment component is tied to a
      // non-null fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Each builder makes one service component. Services hang directly off the singleton component,
   * with no activity or retained parent.
   */
  private static final class ServiceCBuilder implements EducationApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EducationApplication_HiltComponents.ServiceC build() {
      // build() throws if service(...) was never called. The service reference is only checked
      // here and is not stored by ServiceCImpl.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * A per-fragment component. Only MediaShowVideoFragment and ProfileSettingsFragment receive
   * field injection here, and every other inject method leaves its fragment unchanged.
   */
  private static final class FragmentCImpl extends EducationApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * This is a self reference, handed to child builders so a view component can refer back to the
     * fragment component that created it.
     */
    private final FragmentCImpl fragmentCImpl = this;

    /**
     * The fragment parameter is required by the builder but not kept. No binding in this component
     * reads it.
     */
    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The call is delegated to the activity component, so a fragment gets the same view model
      // factory source as its host activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // A new builder is returned on every call. Each view component built from it is linked to
      // this fragment component and to its activity and retained parents.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectMediaShowVideoFragment(MediaShowVideoFragment mediaShowVideoFragment) {
      // The call forwards to the private helper, which sets the fields and returns the same
      // instance.
      injectMediaShowVideoFragment2(mediaShowVideoFragment);
    }

    @Override
    public void injectProfileSettingsFragment(ProfileSettingsFragment profileSettingsFragment) {
      injectProfileSettingsFragment2(profileSettingsFragment);
    }

    /**
     * This fragment type gets no field injection from this component. The call returns without
     * touching the instance. The same holds for each empty inject method below.
     */
    @Override
    public void injectActivityStreamFragment(ActivityStreamFragment activityStreamFragment) {
    }

    @Override
    public void injectBaseDialogFragment(BaseDialogFragment baseDialogFragment) {
    }

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
    }

    @Override
    public void injectChannelEditorClassroomSelectorFragment(
        ChannelEditorClassroomSelectorFragment channelEditorClassroomSelectorFragment) {
    }

    @Override
    public void injectHomeContextFragment(HomeContextFragment homeContextFragment) {
    }

    /**
     * This overload takes the families package's HomeContextFragment. It shares its simple name
     * with the educators one above and differs only by the fully qualified parameter type, so do
     * not merge or reorder the imports without keeping both types distinct.
     */
    @Override
    public void injectHomeContextFragment(
        renlabex.ui.home.context.families.HomeContextFragment homeContextFragment) {
    }

    @Override
    public void injectKioskHomeFragment(KioskHomeFragment kioskHomeFragment) {
    }

    @Override
    public void injectKioskLoginFragment(KioskLoginFragment kioskLoginFragment) {
    }

    @Override
    public void injectKioskNotesFragment(KioskNotesFragment kioskNotesFragment) {
    }

    @Override
    public void injectMasterDetailFragment(MasterDetailFragment masterDetailFragment) {
    }

    @Override
    public void injectNoteEditorChildSelectorFragment(
        NoteEditorChildSelectorFragment noteEditorChildSelectorFragment) {
    }

    @Override
    public void injectProfileSettingsChangePasswordDialogFragment(
        ProfileSettingsChangePasswordDialogFragment profileSettingsChangePasswordDialogFragment) {
    }

    @Override
    public void injectRoutineEditorChildSelectorFragment(
        RoutineEditorChildSelectorFragment routineEditorChildSelectorFragment) {
    }

    @Override
    public void injectStoryEditorChildSelectorFragment(
        StoryEditorChildSelectorFragment storyEditorChildSelectorFragment) {
    }

    private MediaShowVideoFragment injectMediaShowVideoFragment2(
        MediaShowVideoFragment instance) {
      // The data source factory is taken from the activity-retained component's provider, not from
      // the singleton component. get() runs once per injection, so the fragment receives whatever
      // that provider yields at that moment.
      MediaShowVideoFragment_MembersInjector.injectMediaSourceFactory(instance, activityRetainedCImpl.provideHttpDataSourceFactoryProvider.get());
      return instance;
    }

    private ProfileSettingsFragment injectProfileSettingsFragment2(
        ProfileSettingsFragment instance) {
      // The module's provide method is called directly on every injection and nothing is cached
      // here. Each fragment instance gets the value returned by that call, built from the
      // singleton's module instance.
      ProfileSettingsFragment_MembersInjector.injectViewDefaults(instance, EducationViewDefaultsModule_ProvideViewDefaultsFactory.provideViewDefaults(singletonCImpl.educationViewDefaultsModule));
      return instance;
    }
  }

  /**
   * A per-service component. Its only injection target is the messaging service, whose
   * dependencies all come from the singleton component.
   */
  private static final class ServiceCImpl extends EducationApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    /**
     * This is a self reference kept for symmetry with the other components. Nothing shown here
     * reads it.
     */
    private final ServiceCImpl serviceCImpl = this;

    /**
     * The service parameter is required by the builder but not kept. No binding in this component
     * reads it.
     */
    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectEducationFirebaseMessagingService(
        EducationFirebaseMessagingService educationFirebaseMessagingService) {
      injectEducationFirebaseMessagingService2(educationFirebaseMessagingService);
    }

    private EducationFirebaseMessagingService injectEducationFirebaseMessagingService2(
        EducationFirebaseMessagingService instance) {
      // All three dependencies come from the singleton component and are read when injection runs.
      // The fields are set in this order, so an exception from one provider leaves the later
      // fields unset on the service.
      EducationFirebaseMessagingService_MembersInjector.injectNotificationRegistrationService(instance, singletonCImpl.provideNotificationRegistrationServiceProvider.get());
      EducationFirebaseMessagingService_MembersInjector.injectNotificationDecodingService(instance, singletonCImpl.provideNotificationDecodingServiceProvider.get());
      EducationFirebaseMessagingService_MembersInjector.injectNotificationHelper(instance, singletonCImpl.provideNotificationHelperProvider.get());
      return instance;
    }
  }

  /**
   * The provider fields are package-visible rather than private so sibling components such as
   * FragmentCImpl can read them directly, as injectMediaShowVideoFragment2 does with
   * provideHttpDataSourceFactoryProvider.
   */
  private static final class ActivityRetainedCImpl extends EducationApplication_HiltComponents.ActivityRetainedC {
    Provider<HomeContentService> provideHomeContentServiceProvider;

    Provider<HomeContentRoutineTypesService> provideHomeContentRoutineTypesServiceProvider;

    Provider<ChannelPostsEditorPreloadService.Factory> provideChannelPostsEditorPreloadServiceFactoryProvider;

    Provider<HttpDataSource.Factory> provideHttpDataSourceFactoryProvider;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;
  }

}
