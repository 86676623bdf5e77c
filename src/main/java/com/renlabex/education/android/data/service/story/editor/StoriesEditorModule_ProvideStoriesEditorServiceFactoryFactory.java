/*
 * Produces a StoriesEditorService.Factory, the widest binding among these. It gathers the session
 * service, nine sub-service factories (detail, children, content, media, learning tags,
 * information, date, template and checkpoints) and a styles provider service, then hands all
 * eleven to the module. Several inputs match the output types of sibling bindings in this package:
 * the media-internal, learning-tags and styles-provider ones. Its own output type is what the
 * preload binding takes. get() resolves every provider on each call and routes through a static
 * helper that rejects a null result.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService;
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorChildrenService;
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService;
import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateService;
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailService;
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal;
import com.renlabex.education.android.data.service.story.editor.styles.StoriesEditorStylesProviderService;
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService;
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory implements Factory<StoriesEditorService.Factory> {
    /**
     * The module's provideStoriesEditorServiceFactory does the real construction; this class only
     * gathers its arguments.
     */
    private final StoriesEditorModule module;

    private final Provider<SessionService> sessionServiceProvider;

    private final Provider<StoriesEditorDetailService.Factory> detailServiceFactoryProvider;

    private final Provider<StoriesEditorChildrenService.Factory> childrenServiceFactoryProvider;

    private final Provider<StoriesEditorContentService.Factory> contentServiceFactoryProvider;

    /**
     * Same type that the media-internal binding in this package yields.
     */
    private final Provider<StoriesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider;

    /**
     * Same type that the learning-tags binding in this package yields, and that binding in turn
     * needs the search factory.
     */
    private final Provider<StoriesEditorLearningTagsService.Factory> learningTagsServiceFactoryProvider;

    /**
     * StoriesEditorInformationService has no import, so the name resolves to a type in this same
     * package.
     */
    private final Provider<StoriesEditorInformationService.Factory> informationServiceFactoryProvider;

    private final Provider<StoriesEditorDateService.Factory> dateServiceFactoryProvider;

    private final Provider<StoriesEditorTemplateService.Factory> templateServiceFactoryProvider;

    /**
     * Unlike its neighbours, this provides a service instance, not a factory. It matches the type
     * of the styles-provider binding in this package and reaches the module as the
     * storyStyleProvider argument.
     */
    private final Provider<StoriesEditorStylesProviderService> styleProviderServiceProvider;

    /**
     * The checkpoint service factory comes from the feature checkpoints package and is last in
     * every argument list here.
     */
    private final Provider<StoriesEditorCheckpointService.Factory> checkpointServiceFactoryProvider;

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
    // The constructor keeps the twelve references exactly as given. No provider is called until
    // get() runs.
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
    // Each call performs eleven provider lookups in the order written. A slow or throwing early
    // dependency, such as the session service, delays or prevents every later lookup, and nothing
    // is cached here.
    return provideStoriesEditorServiceFactory(module, sessionServiceProvider.get(), detailServiceFactoryProvider.get(), childrenServiceFactoryProvider.get(), contentServiceFactoryProvider.get(), mediaServiceInternalFactoryProvider.get(), learningTagsServiceFactoryProvider.get(), informationServiceFactoryProvider.get(), dateServiceFactoryProvider.get(), templateServiceFactoryProvider.get(), styleProviderServiceProvider.get(), checkpointServiceFactoryProvider.get());
  }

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
    // Static counterpart of the constructor, with identical argument order and no checks.
    return new StoriesEditorModule_ProvideStoriesEditorServiceFactoryFactory(module, sessionServiceProvider, detailServiceFactoryProvider, childrenServiceFactoryProvider, contentServiceFactoryProvider, mediaServiceInternalFactoryProvider, learningTagsServiceFactoryProvider, informationServiceFactoryProvider, dateServiceFactoryProvider, templateServiceFactoryProvider, styleProviderServiceProvider, checkpointServiceFactoryProvider);
  }

    /**
     * Lets a caller that already holds all eleven values skip the providers. The eleven parameters
     * each have a different declared type and reach the module in the same order they are listed.
     */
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
            StoriesEditorStylesProviderService storyStyleProvider,
            StoriesEditorCheckpointService.Factory checkpointServiceFactory) {
    // A null from the module throws NullPointerException here, rather than surfacing later inside
    // a consumer such as the preload binding.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorServiceFactory(sessionService, detailServiceFactory, childrenServiceFactory, contentServiceFactory, mediaServiceInternalFactory, learningTagsServiceFactory, informationServiceFactory, dateServiceFactory, templateServiceFactory, storyStyleProvider, checkpointServiceFactory));
  }
}
