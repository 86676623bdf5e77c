package renlabex.ui.application;

import android.app.Activity;
import androidx.media3.datasource.HttpDataSource;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import renlabex.data.service.feature.home.content.HomeContentModule;
import renlabex.data.service.feature.home.content.HomeContentModule_ProvideHomeContentRoutineTypesServiceFactory;
import renlabex.data.service.feature.home.content.HomeContentModule_ProvideHomeContentServiceFactory;
import renlabex.data.service.feature.home.content.HomeContentRoutineTypesService;
import renlabex.data.service.feature.home.content.HomeContentService;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorPreloadService;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule_ProvideRoutinesEventEditorServiceFactoryFactory;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorService;
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService;
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl;
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService;
import renlabex.data.service.feature.settings.SettingsService;
import renlabex.data.service.feature.settings.SettingsServiceModule;
import renlabex.data.service.feature.settings.SettingsServiceModule_ProvideSettingsServiceFactory;
import renlabex.data.service.note.editor.NotesEditorModule;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorPreloadService;
import renlabex.data.service.note.editor.NotesEditorService;
import renlabex.data.service.note.editor.category.NotesEditorCategoryService;
import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService;
import renlabex.data.service.story.editor.StoriesEditorModule;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory;
import renlabex.data.service.story.editor.StoriesEditorPreloadService;
import renlabex.data.service.story.editor.template.StoriesEditorTemplateIndexService;
import renlabex.ui.base.BaseActivityModule;
import renlabex.ui.base.BaseActivityViewModel;
import renlabex.ui.media.show.MediaShowModule_ProvideHttpDataSourceFactoryFactory;

/**
 * Root of the component graph. Each nested component holds a reference to its parent and reads
 * shared bindings through it.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {

  /**
   * Component that lives as long as an activity's retained lifecycle, so it outlasts activity
   * recreation. Every binding wrapped by DoubleCheck here is built at most once per instance.
   */
  private static final class ActivityRetainedCImpl extends EducationApplication_HiltComponents.ActivityRetainedC {
    private final StoriesEditorModule storiesEditorModule;

    private final NotesEditorModule notesEditorModule;

    private final RoutinesEventEditorModule routinesEventEditorModule;

    /**
     * Self reference handed to SwitchingProvider and child builders so they can reach this
     * component's modules and factory methods.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final SingletonCImpl singletonCImpl;

    /**
     * These fields stay null until initialize runs. Any get() issued before that point throws
     * NullPointerException.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    Provider<HttpDataSource.Factory> provideHttpDataSourceFactoryProvider;

    Provider<ChannelPostsEditorPreloadService.Factory> provideChannelPostsEditorPreloadServiceFactoryProvider;

    Provider<HomeContentService> provideHomeContentServiceProvider;

    Provider<HomeContentRoutineTypesService> provideHomeContentRoutineTypesServiceProvider;

    Provider<StoriesEditorPreloadService.Factory> provideStoriesEditorPreloadServiceFactoryProvider;

    Provider<SettingsService> provideSettingsServiceProvider;

    Provider<NotesEditorPreloadService.Factory> provideNotesEditorPreloadServiceFactoryProvider;

    Provider<RoutinesEventEditorService.Factory> provideRoutinesEventEditorServiceFactoryProvider;

    /**
     * Order of assignment does not matter. Each SwitchingProvider only stores an id and resolves
     * its dependencies on the first get(), after all fields are set. DoubleCheck caches that first
     * result, so later get() calls return the same object.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChannelPostsEditorModule channelPostsEditorModuleParam,
        final HomeContentModule homeContentModuleParam,
        final renlabex.ui.media.show.MediaShowModule mediaShowModuleParam,
        final NotesEditorModule notesEditorModuleParam,
        final RoutinesEventEditorModule routinesEventEditorModuleParam,
        final SettingsServiceModule settingsServiceModuleParam,
        final StoriesEditorModule storiesEditorModuleParam,
        final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Ids 0..8 must match the case labels in SwitchingProvider.get(). An id with no case throws
      // AssertionError on first get(), not here.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
      this.provideHttpDataSourceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<HttpDataSource.Factory>(singletonCImpl, activityRetainedCImpl, 1));
      this.provideChannelPostsEditorPreloadServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<ChannelPostsEditorPreloadService.Factory>(singletonCImpl, activityRetainedCImpl, 2));
      this.provideHomeContentServiceProvider = DoubleCheck.provider(new SwitchingProvider<HomeContentService>(singletonCImpl, activityRetainedCImpl, 3));
      this.provideHomeContentRoutineTypesServiceProvider = DoubleCheck.provider(new SwitchingProvider<HomeContentRoutineTypesService>(singletonCImpl, activityRetainedCImpl, 4));
      this.provideStoriesEditorPreloadServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<StoriesEditorPreloadService.Factory>(singletonCImpl, activityRetainedCImpl, 5));
      this.provideSettingsServiceProvider = DoubleCheck.provider(new SwitchingProvider<SettingsService>(singletonCImpl, activityRetainedCImpl, 6));
      this.provideNotesEditorPreloadServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<NotesEditorPreloadService.Factory>(singletonCImpl, activityRetainedCImpl, 7));
      this.provideRoutinesEventEditorServiceFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RoutinesEventEditorService.Factory>(singletonCImpl, activityRetainedCImpl, 8));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder on every call. Each activity gets its own ActivityCImpl, while all of them
      // share this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Returns the same lifecycle object for the life of this component, because the provider is
      // memoized.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * No caching: every call asks the module for a new factory and calls get() on the singleton
     * session and IO scheduler providers again.
     */
    NotesEditorCategoryService.Factory notesEditorCategoryServiceFactory() {
      return NotesEditorModule_ProvideNotesEditorCategoryServiceFactoryFactory.provideNotesEditorCategoryServiceFactory(notesEditorModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    NotesEditorLinkedPostsService.Factory notesEditorLinkedPostsServiceFactory() {
      return NotesEditorModule_ProvideLinkedPostsServiceFactoryFactory.provideLinkedPostsServiceFactory(notesEditorModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Each call builds all seven sub-factories afresh. When reached through case 7 this runs only
     * once, because that provider is memoized.
     */
    NotesEditorService.Factory notesEditorServiceFactory() {
      return NotesEditorModule_ProvideNotesEditorServiceFactoryFactory.provideNotesEditorServiceFactory(notesEditorModule, singletonCImpl.provideSessionServiceProvider.get(), notesEditorDetailServiceFactory(), notesEditorChildServiceFactory(), notesEditorContentServiceFactory(), notesEditorMediaServiceInternalFactory(), notesEditorInformationServiceFactory(), notesEditorCategoryServiceFactory(), notesEditorLinkedPostsServiceFactory());
    }

    /**
     * The application context comes from the singleton's context module, so it is never tied to a
     * single activity.
     */
    RoutinesEventEditorSelectChildrenServiceImpl.Factory routinesEventEditorSelectChildrenServiceImplFactory() {
      return RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory.provideRoutinesEventEditorSelectChildrenServiceFactory(routinesEventEditorModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), editorClassroomServiceFactory(), singletonCImpl.provideHtmlParserProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), singletonCImpl.provideCentreInformationServiceFactoryProvider.get());
    }

    /**
     * Nests a fresh select-children factory on every call, which in turn builds a new classroom
     * service factory.
     */
    RoutinesEventEditorChildrenService.Factory routinesEventEditorChildrenServiceFactory() {
      return RoutinesEventEditorModule_ProvideRoutinesEventEditorChildrenServiceFactoryFactory.provideRoutinesEventEditorChildrenServiceFactory(routinesEventEditorModule, routinesEventEditorSelectChildrenServiceImplFactory());
    }

    RoutinesEventEditorDateService.Factory routinesEventEditorDateServiceFactory() {
      return RoutinesEventEditorModule_ProvideRoutinesEventEditorDateServiceFactoryFactory.provideRoutinesEventEditorDateServiceFactory(routinesEventEditorModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    RoutinesEventEditorInformationService.Factory routinesEventEditorInformationServiceFactory() {
      return RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory.provideRoutinesEventEditorInformationServiceFactory(routinesEventEditorModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideCentreInformationServiceFactoryProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    StoriesEditorTemplateIndexService.Factory storiesEditorTemplateIndexServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorTemplateIndexServiceFactory.provideStoriesEditorTemplateIndexService(storiesEditorModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * One class serves every binding in this component. The int id picks the binding, which avoids
     * a separate provider class per type.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      /**
       * The unchecked cast is correct only while each id is paired with the matching type
       * parameter in initialize. A mismatch would surface as a ClassCastException at the caller,
       * not here.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // androidx.media3.datasource.HttpDataSource.Factory
          // Reads mediaShowModule at call time, so the module must already be assigned when the
          // first media request happens. The OkHttp client comes from the singleton's transient
          // authed provider.
          return (T) MediaShowModule_ProvideHttpDataSourceFactoryFactory.provideHttpDataSourceFactory(activityRetainedCImpl.mediaShowModule, singletonCImpl.provideTransientAuthedOkHttpClientProvider.get());

          case 2: // renlabex.data.service.feature.messages.editor.ChannelPostsEditorPreloadService.Factory
          // Calls channelPostsEditorServiceFactory() once while building. The result stays cached
          // for this retained component.
          return (T) ChannelPostsEditorModule_ProvideChannelPostsEditorPreloadServiceFactoryFactory.provideChannelPostsEditorPreloadServiceFactory(activityRetainedCImpl.channelPostsEditorModule, activityRetainedCImpl.channelPostsEditorServiceFactory(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 3: // renlabex.data.service.feature.home.content.HomeContentService
          return (T) HomeContentModule_ProvideHomeContentServiceFactory.provideHomeContentService(activityRetainedCImpl.homeContentModule, singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // renlabex.data.service.feature.home.content.HomeContentRoutineTypesService
          return (T) HomeContentModule_ProvideHomeContentRoutineTypesServiceFactory.provideHomeContentRoutineTypesService(activityRetainedCImpl.homeContentModule, singletonCImpl.provideSessionServiceProvider.get());

          case 5: // renlabex.data.service.story.editor.StoriesEditorPreloadService.Factory
          // The editor service factory is built inside this call, so later changes to its
          // dependencies only take effect in a new retained component.
          return (T) StoriesEditorModule_ProvideStoriesEditorPreloadServiceFactoryFactory.provideStoriesEditorPreloadServiceFactory(activityRetainedCImpl.storiesEditorModule, activityRetainedCImpl.storiesEditorServiceFactory(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 6: // renlabex.data.service.feature.settings.SettingsService
          // Depends on the singleton user, session, notification-registration and IO-scheduler
          // bindings. All four must resolve before the settings service exists.
          return (T) SettingsServiceModule_ProvideSettingsServiceFactory.provideSettingsService(activityRetainedCImpl.settingsServiceModule, singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideNotificationRegistrationServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 7: // renlabex.data.service.note.editor.NotesEditorPreloadService.Factory
          return (T) NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory.provideNotesEditorPreloadServiceFactory(activityRetainedCImpl.notesEditorModule, activityRetainedCImpl.notesEditorServiceFactory(), singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());

          case 8: // renlabex.data.service.feature.routines.editor.RoutinesEventEditorService.Factory
          // The detail and content factories need only the module. The children, date and
          // information factories pull in session, context, parser, Gson and scheduler bindings.
          return (T) RoutinesEventEditorModule_ProvideRoutinesEventEditorServiceFactoryFactory.provideRoutinesEventEditorServiceFactory(activityRetainedCImpl.routinesEventEditorModule, singletonCImpl.provideSessionServiceProvider.get(), RoutinesEventEditorModule_ProvideRoutinesEventEditorDetailServiceFactoryFactory.provideRoutinesEventEditorDetailServiceFactory(activityRetainedCImpl.routinesEventEditorModule), activityRetainedCImpl.routinesEventEditorChildrenServiceFactory(), RoutinesEventEditorModule_ProvideRoutinesEventEditorContentServiceFactoryFactory.provideRoutinesEventEditorContentServiceFactory(activityRetainedCImpl.routinesEventEditorModule), activityRetainedCImpl.routinesEventEditorDateServiceFactory(), activityRetainedCImpl.routinesEventEditorInformationServiceFactory());

          // Reached only when an id outside 0..8 is passed in initialize.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Requires a SavedStateHandleHolder before build(). All modules are created fresh here, so
   * module state is never shared between retained components.
   */
  private static final class ActivityRetainedCBuilder implements EducationApplication_HiltComponents.ActivityRetainedC.Builder {
    private SavedStateHandleHolder savedStateHandleHolder;

    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails immediately with NullPointerException rather than at build time.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public EducationApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder(...) was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, new ChannelPostsEditorModule(), new HomeContentModule(), new renlabex.ui.media.show.MediaShowModule(), new NotesEditorModule(), new RoutinesEventEditorModule(), new SettingsServiceModule(), new StoriesEditorModule(), savedStateHandleHolder);
    }
  }

  /**
   * Per-activity component. It reaches app-wide bindings through singletonCImpl and retained-scope
   * bindings through activityRetainedCImpl.
   */
  private static final class ActivityCImpl extends EducationApplication_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final BaseActivityModule baseActivityModule;

    Provider<BaseActivityViewModel> provideBaseActivityViewModelProvider;

    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl,
        BaseActivityModule baseActivityModuleParam, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.baseActivityModule = baseActivityModuleParam;

      // Runs after all fields are set, so the provider created in initialize can read them once it
      // is first resolved.
      initialize(baseActivityModuleParam, activityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final BaseActivityModule baseActivityModuleParam,
        final Activity activityParam) {
      // Memoized per ActivityCImpl, so one BaseActivityViewModel instance is shared for the life
      // of this activity component. Id 0 uses this class's own SwitchingProvider numbering, which
      // is separate from the retained component's ids.
      this.provideBaseActivityViewModelProvider = DoubleCheck.provider(new SwitchingProvider<BaseActivityViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder on each call. View-model keys are looked up each time rather than
      // cached.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }
  }
}
