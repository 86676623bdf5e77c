package renlabex.ui.application;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService;
import renlabex.data.service.feature.home.content.HomeContentModule;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory;
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService;
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService;
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService;
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal;
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorModule;
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorService;
import renlabex.data.service.feature.settings.SettingsService;
import renlabex.data.service.feature.settings.SettingsServiceModule;
import renlabex.data.service.note.editor.NotesEditorInformationService;
import renlabex.data.service.note.editor.NotesEditorModule;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideCategoryServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory;
import renlabex.data.service.note.editor.NotesEditorPreloadService;
import renlabex.data.service.note.editor.category.CategoryService;
import renlabex.data.service.note.editor.category.NotesEditorSelectChildrenServiceImpl;
import renlabex.data.service.note.editor.child.NotesEditorChildService;
import renlabex.data.service.note.editor.content.NotesEditorContentService;
import renlabex.data.service.note.editor.detail.NotesEditorDetailService;
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal;
import renlabex.data.service.story.editor.StoriesEditorInformationService;
import renlabex.data.service.story.editor.StoriesEditorModule;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory;
import renlabex.data.service.story.editor.StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory;
import renlabex.data.service.story.editor.StoriesEditorPreloadService;
import renlabex.data.service.story.editor.StoriesEditorService;
import renlabex.data.service.story.editor.child.EditorClassroomService;
import renlabex.data.service.story.editor.child.StoriesEditorChildrenService;
import renlabex.data.service.story.editor.child.StoriesEditorSelectChildrenServiceImpl;
import renlabex.data.service.story.editor.content.StoriesEditorContentService;
import renlabex.data.service.story.editor.date.StoriesEditorDateService;
import renlabex.data.service.story.editor.detail.StoriesEditorDetailService;
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal;
import renlabex.data.service.story.editor.styles.StoriesEditorStylesProviderService;
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService;
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService;
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService;
import renlabex.ui.media.show.MediaShowModule;

/**
 * Outer holder for the component implementations; ActivityRetainedCImpl reads every singleton
 * binding through its singletonCImpl reference.
 */
public final class DaggerEducationApplication_HiltComponents_SingletonC {

  /**
   * Retained-scope component; builds the editor service factories for stories, notes and
   * channel posts from the singleton-scope providers.
   */
  private static final class ActivityRetainedCImpl extends EducationApplication_HiltComponents.ActivityRetainedC {
    /**
     * These four providers are not final and the constructor does not assign them itself, so they
     * stay null until something assigns them. Reading one before then throws a
     * NullPointerException on get().
     */
    Provider<NotesEditorPreloadService.Factory> provideNotesEditorPreloadServiceFactoryProvider;

    Provider<RoutinesEventEditorService.Factory> provideRoutinesEventEditorServiceFactoryProvider;

    Provider<SettingsService> provideSettingsServiceProvider;

    Provider<StoriesEditorPreloadService.Factory> provideStoriesEditorPreloadServiceFactoryProvider;

    /**
     * Source of every singleton-scope provider used below. Each get() on it happens inside a
     * factory method, once per call, not once at construction.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference stored as a field; it always equals this.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * The modules are kept because every factory method passes its module back into the module's
     * provide method on each call.
     */
    private final MediaShowModule mediaShowModule;

    private final ChannelPostsEditorModule channelPostsEditorModule;

    private final HomeContentModule homeContentModule;

    private final StoriesEditorModule storiesEditorModule;

    private final SettingsServiceModule settingsServiceModule;

    private final NotesEditorModule notesEditorModule;

    private final RoutinesEventEditorModule routinesEventEditorModule;

    /**
     * savedStateHandleHolderParam is not stored in a field; it only reaches initialize(...).
     */
    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        ChannelPostsEditorModule channelPostsEditorModuleParam, HomeContentModule homeContentModuleParam,
        MediaShowModule mediaShowModuleParam, NotesEditorModule notesEditorModuleParam,
        RoutinesEventEditorModule routinesEventEditorModuleParam,
        SettingsServiceModule settingsServiceModuleParam,
        StoriesEditorModule storiesEditorModuleParam, SavedStateHandleHolder savedStateHandleHolderParam) {
      // All module fields are assigned before initialize(...) is called, so initialize runs with
      // them already set rather than null.
      this.singletonCImpl = singletonCImpl;
      this.mediaShowModule = mediaShowModuleParam;
      this.channelPostsEditorModule = channelPostsEditorModuleParam;
      this.homeContentModule = homeContentModuleParam;
      this.storiesEditorModule = storiesEditorModuleParam;
      this.settingsServiceModule = settingsServiceModuleParam;
      this.notesEditorModule = notesEditorModuleParam;
      this.routinesEventEditorModule = routinesEventEditorModuleParam;

      initialize(channelPostsEditorModuleParam, homeContentModuleParam, mediaShowModuleParam, notesEditorModuleParam, routinesEventEditorModuleParam, settingsServiceModuleParam, storiesEditorModuleParam, savedStateHandleHolderParam);
    }

    /**
     * The channel post detail factory needs only the IO scheduler, with no session service, unlike
     * most siblings here.
     */
    ChannelPostsEditorDetailService.Factory channelPostsEditorDetailServiceFactory() {
      return ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory.provideChannelPostsEditorDetailServiceFactory(channelPostsEditorModule,
          singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * The context comes from the static provideContext on the application context module, not from
     * a provider field, so there is no get() call for it.
     */
    ChannelPostsEditorContentService.Factory channelPostsEditorContentServiceFactory() {
      return ChannelPostsEditorModule_ProvideChannelPostsEditorContentServiceFactoryFactory.provideChannelPostsEditorContentServiceFactory(channelPostsEditorModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(),
          singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Nothing here caches the result; each call asks the module for a new media factory.
     */
    ChannelPostsEditorMediaServiceInternal.Factory channelPostsEditorMediaServiceInternalFactory() {
      return ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory.provideChannelPostsEditorMediaServiceInternalFactory(channelPostsEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    ChannelPostsEditorInformationService.Factory channelPostsEditorInformationServiceFactory() {
      return ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory.provideChannelPostsEditorInformationServiceFactory(channelPostsEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    ChannelPostsEditorSettingsService.Factory channelPostsEditorSettingsServiceFactory() {
      return ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory.provideChannelPostsEditorSettingsServiceFactory(channelPostsEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Top-level channel post factory. Each argument method runs again on every call, so the
     * detail, content, media, information and settings factories are built fresh each time. Java
     * evaluates the arguments left to right, which matches the order of the module's parameters.
     */
    ChannelPostsEditorService.Factory channelPostsEditorServiceFactory() {
      return ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory.provideChannelPostsEditorServiceFactory(channelPostsEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), channelPostsEditorDetailServiceFactory(),
          channelPostsEditorContentServiceFactory(), channelPostsEditorMediaServiceInternalFactory(),
          channelPostsEditorInformationServiceFactory(), channelPostsEditorSettingsServiceFactory());
    }

    /**
     * Unlike the channel post and note detail factories, the story detail factory also takes the
     * user service.
     */
    StoriesEditorDetailService.Factory storiesEditorDetailServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorDetailServiceFactoryFactory.provideStoriesEditorDetailServiceFactory(storiesEditorModule,
          singletonCImpl.provideUserServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Both storiesEditorSelectChildrenServiceImplFactory and
     * notesEditorSelectChildrenServiceImplFactory call this method. Each call goes to the module
     * again, so the two callers never share a factory produced by one call.
     */
    EditorClassroomService.Factory editorClassroomServiceFactory() {
      return StoriesEditorModule_ProvideEditorClassroomServiceFactoryFactory.provideEditorClassroomServiceFactory(storiesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Takes the centre information factory provider's current value along with the classroom
     * factory, so building it also builds a classroom factory.
     */
    StoriesEditorSelectChildrenServiceImpl.Factory storiesEditorSelectChildrenServiceImplFactory() {
      return StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory.provideStoriesEditorSelectChildrenServiceFactory(storiesEditorModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.provideSessionServiceProvider.get(), editorClassroomServiceFactory(),
          singletonCImpl.provideHtmlParserProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(),
          singletonCImpl.provideCentreInformationServiceFactoryProvider.get());
    }

    /**
     * Only wraps a new select-children factory; it has no direct singleton dependencies of its
     * own.
     */
    StoriesEditorChildrenService.Factory storiesEditorChildrenServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorChildrenServiceFactoryFactory.provideStoriesEditorChildrenServiceFactory(storiesEditorModule,
          storiesEditorSelectChildrenServiceImplFactory());
    }

    /**
     * The only content factory here that also receives the HTML serializer. The note and channel
     * post content factories get the parser alone.
     */
    StoriesEditorContentService.Factory storiesEditorContentServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorContentServiceFactoryFactory.provideStoriesEditorContentServiceFactory(storiesEditorModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(),
          singletonCImpl.provideHtmlSerializerProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    StoriesEditorMediaServiceInternal.Factory storiesEditorMediaServiceInternalFactory() {
      return StoriesEditorModule_ProvideStoriesEditorMediaServiceInternalFactoryFactory.provideStoriesEditorMediaServiceInternalFactory(storiesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    StoriesEditorLearningTagsFolderService.Factory storiesEditorLearningTagsFolderServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorLearningTagsFolderServiceFactoryFactory.provideStoriesEditorLearningTagsFolderServiceFactory(storiesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    StoriesEditorLearningTagsSearchService.Factory storiesEditorLearningTagsSearchServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorLearningTagsSearchServiceFactoryFactory.provideStoriesEditorLearningTagsSearchServiceFactory(storiesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Builds the folder and search factories on each call and hands them in, so this factory
     * depends on both siblings above.
     */
    StoriesEditorLearningTagsService.Factory storiesEditorLearningTagsServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorLearningTagsServiceFactoryFactory.provideStoriesEditorLearningTagsServiceFactory(storiesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), storiesEditorLearningTagsFolderServiceFactory(),
          storiesEditorLearningTagsSearchServiceFactory(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    StoriesEditorInformationService.Factory storiesEditorInformationServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorInformationServiceFactoryFactory.provideStoriesEditorInformationServiceFactory(storiesEditorModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(),
          singletonCImpl.provideIOSchedulerProvider.get());
    }

    StoriesEditorDateService.Factory storiesEditorDateServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorDateServiceFactoryFactory.provideStoriesEditorDateServiceFactory(storiesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Returns a service rather than a Factory, created from the singleton story style provider.
     * Each call makes a new request to the module.
     */
    StoriesEditorStylesProviderService storiesEditorStylesProviderService() {
      return StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory.provideStoriesEditorStylesProviderService(storiesEditorModule,
          singletonCImpl.provideStoryStyleProvider.get());
    }

    /**
     * Depends only on the onboarding checkpoint service, not on the session or scheduler.
     */
    StoriesEditorCheckpointService.Factory storiesEditorCheckpointServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorCheckpointServiceFactoryFactory.provideStoriesEditorCheckpointServiceFactory(storiesEditorModule,
          singletonCImpl.provideOnboardingCheckpointServiceProvider.get());
    }

    /**
     * Top-level story factory, with eleven arguments after the module. The template factory is
     * built inline from the module alone because it has no other dependencies. The styles argument
     * is a service instance, not a factory. Every other argument builds its factory tree anew on
     * each call.
     */
    StoriesEditorService.Factory storiesEditorServiceFactory() {
      return StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory.provideStoriesEditorServiceFactory(storiesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), storiesEditorDetailServiceFactory(),
          storiesEditorChildrenServiceFactory(), storiesEditorContentServiceFactory(),
          storiesEditorMediaServiceInternalFactory(), storiesEditorLearningTagsServiceFactory(),
          storiesEditorInformationServiceFactory(), storiesEditorDateServiceFactory(),
          StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory.provideStoriesEditorTemplateServiceFactory(storiesEditorModule),
          storiesEditorStylesProviderService(), storiesEditorCheckpointServiceFactory());
    }

    /**
     * The category factory belongs to the notes module but takes the same session and IO scheduler
     * pair as most factories here.
     */
    CategoryService.Factory categoryServiceFactory() {
      return NotesEditorModule_ProvideCategoryServiceFactoryFactory.provideCategoryServiceFactory(notesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Like the channel post detail factory, it takes only the IO scheduler.
     */
    NotesEditorDetailService.Factory notesEditorDetailServiceFactory() {
      return NotesEditorModule_ProvideNotesEditorDetailServiceFactoryFactory.provideNotesEditorDetailServiceFactory(notesEditorModule,
          singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Same dependency list as the story select-children factory, including
     * editorClassroomServiceFactory, which is provided through the stories module. Changing that
     * method affects both editors.
     */
    NotesEditorSelectChildrenServiceImpl.Factory notesEditorSelectChildrenServiceImplFactory() {
      return NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory.provideNotesEditorSelectChildrenServiceFactory(notesEditorModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.provideSessionServiceProvider.get(), editorClassroomServiceFactory(),
          singletonCImpl.provideHtmlParserProvider.get(), singletonCImpl.provideIOSchedulerProvider.get(),
          singletonCImpl.provideCentreInformationServiceFactoryProvider.get());
    }

    /**
     * Only wraps a new note select-children factory, mirroring
     * storiesEditorChildrenServiceFactory.
     */
    NotesEditorChildService.Factory notesEditorChildServiceFactory() {
      return NotesEditorModule_ProvideNotesEditorChildServiceFactoryFactory.provideNotesEditorChildServiceFactory(notesEditorModule,
          notesEditorSelectChildrenServiceImplFactory());
    }

    /**
     * Receives the HTML parser but no serializer, unlike the story content factory.
     */
    NotesEditorContentService.Factory notesEditorContentServiceFactory() {
      return NotesEditorModule_ProvideNotesEditorContentServiceFactoryFactory.provideNotesEditorContentServiceFactory(notesEditorModule,
          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideHtmlParserProvider.get(),
          singletonCImpl.provideIOSchedulerProvider.get());
    }

    NotesEditorMediaServiceInternal.Factory notesEditorMediaServiceInternalFactory() {
      return NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory.provideNotesEditorMediaServiceInternalFactory(notesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }

    /**
     * Takes the session and IO scheduler only; unlike the story information factory, it gets no
     * context or HTML parser.
     */
    NotesEditorInformationService.Factory notesEditorInformationServiceFactory() {
      return NotesEditorModule_ProvideNotesEditorInformationServiceFactoryFactory.provideNotesEditorInformationServiceFactory(notesEditorModule,
          singletonCImpl.provideSessionServiceProvider.get(), singletonCImpl.provideIOSchedulerProvider.get());
    }
  }
}
