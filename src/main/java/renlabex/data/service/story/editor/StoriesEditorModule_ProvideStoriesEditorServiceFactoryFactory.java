/*
 * Assembles a StoriesEditorService.Factory from eleven inputs: a session, ten editor sub-service
 * factories and a styles provider service. The module method receives them all in one call.
 * Several inputs are the results of other module bindings: the media, learning-tags and styles
 * inputs match the types produced by those bindings. This binding's own result in turn is what the
 * preload service binding consumes. A single get here can therefore trigger a tree of further
 * module calls, for example learning tags pulling in search, before the editor service factory is
 * built.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService;
import renlabex.data.service.story.editor.child.StoriesEditorChildrenService;
import renlabex.data.service.story.editor.content.StoriesEditorContentService;
import renlabex.data.service.story.editor.date.StoriesEditorDateService;
import renlabex.data.service.story.editor.detail.StoriesEditorDetailService;
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal;
import renlabex.data.service.story.editor.styles.StoriesEditorStylesProviderService;
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService;
import renlabex.data.service.story.editor.template.StoriesEditorTemplateService;
import renlabex.data.session.SessionService;

/**
 * The class only holds providers; it keeps no results between calls and has no lifecycle beyond
 * the fields set in the constructor.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory implements Factory<StoriesEditorService.Factory> {
  // The single module instance handles every provision. All eleven dependencies are reached
  // through providers so that each one is resolved at get time, not when this object is created.
  private final StoriesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  // This field and the other sub-service factory fields each feed exactly one parameter of the
  // module method, matched by type and position.
  private final Provider<StoriesEditorDetailService.Factory> detailServiceFactoryProvider;

  private final Provider<StoriesEditorChildrenService.Factory> childrenServiceFactoryProvider;

  private final Provider<StoriesEditorContentService.Factory> contentServiceFactoryProvider;

  // When wired to the media binding, this provider asks the module for a fresh media factory, with
  // its own session and scheduler, on each get.
  private final Provider<StoriesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider;

  // When wired to the learning-tags binding, each read here also resolves that binding's folder
  // and search factories, and the search factory resolves its own session and scheduler.
  private final Provider<StoriesEditorLearningTagsService.Factory> learningTagsServiceFactoryProvider;

  // StoriesEditorInformationService lives in this package, which is why this type appears without
  // an import.
  private final Provider<StoriesEditorInformationService.Factory> informationServiceFactoryProvider;

  private final Provider<StoriesEditorDateService.Factory> dateServiceFactoryProvider;

  private final Provider<StoriesEditorTemplateService.Factory> templateServiceFactoryProvider;

  // This is the only input typed as a service rather than a nested Factory; it matches the result
  // type of the styles provider binding.
  private final Provider<StoriesEditorStylesProviderService> styleProviderServiceProvider;

  // The checkpoint factory comes from a feature package outside the editor tree, but it is
  // resolved the same way as the editor's own factories.
  private final Provider<StoriesEditorCheckpointService.Factory> checkpointServiceFactoryProvider;

  // The constructor only stores the twelve references. Calling a provider here would force
  // dependencies to resolve at graph construction time, and this class avoids that.
  public StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<StoriesEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<StoriesEditorChildrenService.Factory> childrenServiceFactoryProvider,
      Provider<StoriesEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<StoriesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<StoriesEditorLearningTagsService.Factory> learningTagsServiceFactoryProvider,
      Provider<StoriesEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<StoriesEditorDateService.Factory> dateServiceFactoryProvider,
      Provider<StoriesEditorTemplateService.Factory> templateServiceFactoryProvider,
      Provider<StoriesEditorStylesProviderService> styleProviderServiceProvider,
      Provider<StoriesEditorCheckpointService.Factory> checkpointServiceFactoryProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.detailServiceFactoryProvider = detailServiceFactoryProvider;
    this.childrenServiceFactoryProvider = childrenServiceFactoryProvider;
    this.contentServiceFactoryProvider = contentServiceFactoryProvider;
    this.mediaServiceInternalFactoryProvider = mediaServiceInternalFactoryProvider;
    this.learningTagsServiceFactoryProvider = learningTagsServiceFactoryProvider;
    this.informationServiceFactoryProvider = informationServiceFactoryProvider;
    this.dateServiceFactoryProvider = dateServiceFactoryProvider;
    this.templateServiceFactoryProvider = templateServiceFactoryProvider;
    this.styleProviderServiceProvider = styleProviderServiceProvider;
    this.checkpointServiceFactoryProvider = checkpointServiceFactoryProvider;
  }

  @Override
  public StoriesEditorService.Factory get() {
    // All eleven providers are called on every get, left to right in parameter order: session,
    // detail, children, content, media, learning tags, information, date, template, styles,
    // checkpoint. No result is reused across calls, so any caching depends on the providers or the
    // module.
    return provideStoriesEditorServiceFactory(module, sessionServiceProvider.get(), detailServiceFactoryProvider.get(), childrenServiceFactoryProvider.get(), contentServiceFactoryProvider.get(), mediaServiceInternalFactoryProvider.get(), learningTagsServiceFactoryProvider.get(), informationServiceFactoryProvider.get(), dateServiceFactoryProvider.get(), templateServiceFactoryProvider.get(), styleProviderServiceProvider.get(), checkpointServiceFactoryProvider.get());
  }

  // create mirrors the constructor argument for argument and is the static path for building this
  // class.
  public static StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory create(
      StoriesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<StoriesEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<StoriesEditorChildrenService.Factory> childrenServiceFactoryProvider,
      Provider<StoriesEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<StoriesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<StoriesEditorLearningTagsService.Factory> learningTagsServiceFactoryProvider,
      Provider<StoriesEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<StoriesEditorDateService.Factory> dateServiceFactoryProvider,
      Provider<StoriesEditorTemplateService.Factory> templateServiceFactoryProvider,
      Provider<StoriesEditorStylesProviderService> styleProviderServiceProvider,
      Provider<StoriesEditorCheckpointService.Factory> checkpointServiceFactoryProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory(module, sessionServiceProvider, detailServiceFactoryProvider, childrenServiceFactoryProvider, contentServiceFactoryProvider, mediaServiceInternalFactoryProvider, learningTagsServiceFactoryProvider, informationServiceFactoryProvider, dateServiceFactoryProvider, templateServiceFactoryProvider, styleProviderServiceProvider, checkpointServiceFactoryProvider);
  }

  // The static method lets a caller that already has all eleven resolved values skip the providers
  // entirely.
  public static StoriesEditorService.Factory provideStoriesEditorServiceFactory(
      StoriesEditorModule instance, SessionService sessionService,
      StoriesEditorDetailService.Factory detailServiceFactory,
      StoriesEditorChildrenService.Factory childrenServiceFactory,
      StoriesEditorContentService.Factory contentServiceFactory,
      StoriesEditorMediaServiceInternal.Factory mediaServiceInternalFactory,
      StoriesEditorLearningTagsService.Factory learningTagsServiceFactory,
      StoriesEditorInformationService.Factory informationServiceFactory,
      StoriesEditorDateService.Factory dateServiceFactory,
      StoriesEditorTemplateService.Factory templateServiceFactory,
      StoriesEditorStylesProviderService styleProviderService,
      StoriesEditorCheckpointService.Factory checkpointServiceFactory) {
    // A null from the module is turned into a NullPointerException here, before it can reach the
    // preload service binding or other consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorServiceFactory(sessionService, detailServiceFactory, childrenServiceFactory, contentServiceFactory, mediaServiceInternalFactory, learningTagsServiceFactory, informationServiceFactory, dateServiceFactory, templateServiceFactory, styleProviderService, checkpointServiceFactory));
  }
}
