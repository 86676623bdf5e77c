/*
 * Wires the story editor's services into Dagger. Each provider returns an anonymous factory object
 * that captures the shared dependencies injected here and builds a new implementation when create
 * is called. Most per-story factories take a StoriesEditorInformationService, and only the
 * information factory and the editor service factory are built from the DorroTiaDescriptor, so an
 * information service has to exist before its sibling services can be created. Some creates need
 * another service as an argument: media must exist before content, and content before checkpoint.
 * The preload factory receives the editor service factory, which in turn receives the
 * sub-factories rather than built services.
 */
package com.renlabex.education.android.data.service.story.editor

import android.content.Context

import com.google.gson.Gson
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.di.WeakFactory
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.html.HtmlSerializer
import com.renlabex.education.android.data.html.StoryStyleProvider
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointServiceImpl
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomInformationService
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomServiceImpl
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorChildrenService
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorChildrenServiceImpl
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorSelectChildrenServiceImpl
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentServiceImpl
import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateService
import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateServiceImpl
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailServiceImpl
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceImpl
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import com.renlabex.education.android.data.service.story.editor.styles.StoriesEditorStylesProviderService
import com.renlabex.education.android.data.service.story.editor.styles.StoriesEditorStylesProviderServiceImpl
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsFolderServiceImpl
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsSearchServiceImpl
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsServiceImpl
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateIndexService
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateIndexServiceImpl
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateService
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateServiceImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.core.Scheduler

/**
 * No provider or the class carries a scope annotation, so Dagger runs a provider each time its
 * type is requested. Every injection site therefore gets its own factory object, and any state a
 * factory holds, such as whatever the preload factory keeps through WeakFactory, belongs to that
 * one factory instance.
 */
@Module
class StoriesEditorModule {
    /**
     * The anonymous object both extends WeakFactory and implements the preload Factory interface,
     * so create can route through the inherited createOrResolve. The preload impl receives the
     * editor service factory itself, not an editor service, along with Gson and the background
     * scheduler.
     */
    @Provides
    fun provideStoriesEditorPreloadServiceFactory(
        storiesEditorServiceFactory: StoriesEditorService.Factory,
        sessionService: SessionService,
        gson: Gson,
        backgroundScheduler: Scheduler
    ): StoriesEditorPreloadService.Factory =
        object : WeakFactory<StoriesEditorInstanceToken, StoriesEditorPreloadService>(), StoriesEditorPreloadService.Factory {
            // The whole token is the key given to createOrResolve, and the lambda is the builder
            // for that key. Only instanceToken.type reaches the impl, as its instanceToken
            // argument.
            override fun create(
                instanceToken: StoriesEditorInstanceToken
            ): StoriesEditorPreloadService = createOrResolve(instanceToken) {
                // Every preload service this factory builds shares the same session service, Gson
                // and scheduler objects that this provider received.
                StoriesEditorPreloadServiceImpl(
                    instanceToken = instanceToken.type,
                    storiesEditorServiceFactory = storiesEditorServiceFactory,
                    sessionService = sessionService,
                    gson = gson,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }

    /**
     * Eleven dependencies come in, nine of them factories. The styles provider is the one
     * ready-built service, and every editor service from this factory shares that instance, while
     * the other per-story pieces are passed as factories.
     */
    @Provides
    fun provideStoriesEditorServiceFactory(
        sessionService: SessionService,
        detailServiceFactory: StoriesEditorDetailService.Factory,
        childrenServiceFactory: StoriesEditorChildrenService.Factory,
        contentServiceFactory: StoriesEditorContentService.Factory,
        mediaServiceInternalFactory: StoriesEditorMediaServiceInternal.Factory,
        learningTagsServiceFactory: StoriesEditorLearningTagsService.Factory,
        informationServiceFactory: StoriesEditorInformationService.Factory,
        dateServiceFactory: StoriesEditorDateService.Factory,
        templateServiceFactory: StoriesEditorTemplateService.Factory,
        styleProviderService: StoriesEditorStylesProviderService,
        checkpointServiceFactory: StoriesEditorCheckpointService.Factory
    ): StoriesEditorService.Factory =
        object : StoriesEditorService.Factory {
            // Builds a new StoriesEditorServiceImpl on every call with no caching, so two calls
            // with the same descriptor give two independent editor services. The descriptor is
            // passed to the impl as storyDescriptor.
            override fun create(
                dorroTiaDescriptor: DorroTiaDescriptor
            ): StoriesEditorService =
                StoriesEditorServiceImpl(
                    storyDescriptor = dorroTiaDescriptor,
                    sessionService = sessionService,
                    detailServiceFactory = detailServiceFactory,
                    childrenServiceFactory = childrenServiceFactory,
                    contentServiceFactory = contentServiceFactory,
                    mediaServiceInternalFactory = mediaServiceInternalFactory,
                    learningTagsServiceFactory = learningTagsServiceFactory,
                    informationServiceFactory = informationServiceFactory,
                    dateServiceFactory = dateServiceFactory,
                    templateServiceFactory = templateServiceFactory,
                    checkpointServiceFactory = checkpointServiceFactory,
                    styleProviderService = styleProviderService
                )
        }

    /**
     * Detail services are the only ones here that get UserService, and they receive no session
     * service.
     */
    @Provides
    fun provideStoriesEditorDetailServiceFactory(
        userService: UserService,
        backgroundScheduler: Scheduler
    ): StoriesEditorDetailService.Factory =
        object : StoriesEditorDetailService.Factory {
            // The arguments are positional, so they have to stay in the impl constructor's order:
            // user service, information service, scheduler.
            override fun create(
                informationService: StoriesEditorInformationService
            ): StoriesEditorDetailService =
                StoriesEditorDetailServiceImpl(userService, informationService, backgroundScheduler)
        }

    /**
     * Content services are the only ones given HtmlSerializer as well as HtmlParser. The context
     * is the Hilt application context, so keeping it in a long-lived service does not hold an
     * Activity.
     */
    @Provides
    fun provideStoriesEditorContentServiceFactory(
        @ApplicationContext
        context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        htmlSerializer: HtmlSerializer,
        backgroundScheduler: Scheduler
    ): StoriesEditorContentService.Factory =
        object : StoriesEditorContentService.Factory {
            // create requires a media service as well as the information service, so the caller
            // has to build the media service first and then hand it in here.
            override fun create(
                informationService: StoriesEditorInformationService,
                mediaService: StoriesEditorMediaServiceInternal
            ): StoriesEditorContentService =
                StoriesEditorContentServiceImpl(
                    context = context,
                    sessionService = sessionService,
                    informationService = informationService,
                    mediaService = mediaService,
                    htmlParser = htmlParser,
                    htmlSerializer = htmlSerializer,
                    backgroundScheduler = backgroundScheduler
                )
        }

    /**
     * The factory's type is the internal media interface. Content services take that internal
     * type, so the media service given to a content service comes from this factory's binding.
     */
    @Provides
    fun provideStoriesEditorMediaServiceInternalFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorMediaServiceInternal.Factory =
        object : StoriesEditorMediaServiceInternal.Factory {
            // Uses a block body with an explicit return. Each call still yields a new impl, with
            // the information service passed under the name storiesEditorInformationService.
            override fun create(
                informationService: StoriesEditorInformationService
            ): StoriesEditorMediaServiceInternal {
                return StoriesEditorMediaServiceImpl(
                    sessionService = sessionService,
                    storiesEditorInformationService = informationService,
                    backgroundScheduler = backgroundScheduler
                )
            }
        }

    /**
     * This is one of the two factories here built from a story descriptor, and it produces the
     * information service that most sibling factories need. It also gets the application context
     * and an HtmlParser.
     */
    @Provides
    fun provideStoriesEditorInformationServiceFactory(
        @ApplicationContext
        context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesEditorInformationService.Factory =
        object : StoriesEditorInformationService.Factory {
            // Each call makes a fresh information service. Nothing in this factory links services
            // made by separate calls, even for the same descriptor.
            override fun create(dorroTiaDescriptor: DorroTiaDescriptor): StoriesEditorInformationService =
                StoriesEditorInformationServiceImpl(
                    storyDescriptor = dorroTiaDescriptor,
                    context = context,
                    sessionService = sessionService,
                    htmlParser = htmlParser,
                    backgroundScheduler = backgroundScheduler
                )
        }

    /**
     * Both tag sub-factories are injected from the folder and search providers of this module. The
     * search factory is used only here, once per learning-tags service.
     */
    @Provides
    fun provideStoriesEditorLearningTagsServiceFactory(
        sessionService: SessionService,
        folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory,
        searchServiceFactory: StoriesEditorLearningTagsSearchService.Factory,
        backgroundScheduler: Scheduler
    ): StoriesEditorLearningTagsService.Factory =
        object : StoriesEditorLearningTagsService.Factory {
            // Every learning-tags service starts its folder browsing at
            // ValvoLiaDescriptor.rootDescriptor. The search service gets the folder factory
            // itself rather than a folder instance, so it can open any folder a result points to.
            // The folder service, the search service and the parent service all share the one
            // information service passed in here.
            override fun create(
                informationService: StoriesEditorInformationService
            ): StoriesEditorLearningTagsService = StoriesEditorLearningTagsServiceImpl(
                sessionService = sessionService,
                folderService = folderServiceFactory.create(ValvoLiaDescriptor.rootDescriptor, informationService),
                searchService = searchServiceFactory.create(informationService, folderServiceFactory),
                informationService = informationService,
                backgroundScheduler = backgroundScheduler
            )
        }

    /**
     * The search factory takes the folder factory as a create argument rather than by injection.
     * The caller therefore picks which folder factory each search service holds; the learning-tags
     * provider passes the injected one.
     */
    @Provides
    fun provideStoriesEditorLearningTagsSearchServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorLearningTagsSearchService.Factory =
        object : StoriesEditorLearningTagsSearchService.Factory {
            // Builds a new search impl per call. Its session service and scheduler come from this
            // provider, and its information service and folder factory come from the caller.
            override fun create(
                informationService: StoriesEditorInformationService,
                folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory
            ): StoriesEditorLearningTagsSearchService =
                StoriesEditorLearningTagsSearchServiceImpl(
                    folderServiceFactory = folderServiceFactory,
                    sessionService = sessionService,
                    informationService = informationService,
                    backgroundScheduler = backgroundScheduler
                )
        }

    /**
     * Folder services are recursive: each impl is handed this same factory object, so it can
     * create folder services for other ValvoLiaDescriptor values with the same session, scheduler
     * and information service.
     */
    @Provides
    fun provideStoriesEditorLearningTagsFolderServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorLearningTagsFolderService.Factory =
        object : StoriesEditorLearningTagsFolderService.Factory {
            // Inside the object expression, this refers to the anonymous Factory, not to the
            // module. Each folder impl therefore receives the very factory that built it.
            override fun create(
                valvoLiaDescriptor: ValvoLiaDescriptor,
                informationService: StoriesEditorInformationService
            ): StoriesEditorLearningTagsFolderService =
                StoriesEditorLearningTagsFolderServiceImpl(
                    valvoLiaDescriptor = valvoLiaDescriptor,
                    folderServiceFactory = this,
                    sessionService = sessionService,
                    informationService = informationService,
                    backgroundScheduler = backgroundScheduler
                )
        }

    /**
     * Date services need only the session service, the scheduler and the story's information
     * service.
     */
    @Provides
    fun provideStoriesEditorDateServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorDateService.Factory =
        object : StoriesEditorDateService.Factory {
            // Each call returns a new date impl. No state is shared between calls apart from the
            // captured session service and scheduler.
            override fun create(
                informationService: StoriesEditorInformationService
            ): StoriesEditorDateService =
                StoriesEditorDateServiceImpl(
                    sessionService = sessionService,
                    informationService = informationService,
                    backgroundScheduler = backgroundScheduler
                )
        }

    /**
     * The template factory takes no injected dependencies, so its provider has no parameters.
     */
    @Provides
    fun provideStoriesEditorTemplateServiceFactory(): StoriesEditorTemplateService.Factory =
        object : StoriesEditorTemplateService.Factory {
            // A template service is built from the information service alone.
            override fun create(
                informationService: StoriesEditorInformationService
            ): StoriesEditorTemplateService =
                StoriesEditorTemplateServiceImpl(informationService)
        }

    /**
     * Each children service gets its own select-children service, made by the injected factory
     * from the same information service. The pair therefore works on one shared information
     * object.
     */
    @Provides
    fun provideStoriesEditorChildrenServiceFactory(
        storiesEditorSelectChildrenServiceFactory: StoriesEditorSelectChildrenServiceImpl.Factory
    ): StoriesEditorChildrenService.Factory =
        object : StoriesEditorChildrenService.Factory {
            // The select-children service is created inside this call, so every children service
            // gets its own, never shared with another children service.
            override fun create(
                informationService: StoriesEditorInformationService
            ): StoriesEditorChildrenService =
                StoriesEditorChildrenServiceImpl(
                    informationService = informationService,
                    selectChildrenService = storiesEditorSelectChildrenServiceFactory.create(informationService)
                )
        }

    /**
     * The binding is the impl's own Factory type, not an interface, and the children provider
     * injects exactly that type. It also receives the centre information factory and passes it on
     * unbuilt.
     */
    @Provides
    fun provideStoriesEditorSelectChildrenServiceFactory(
        @ApplicationContext
        context: Context,
        sessionService: SessionService,
        classroomServiceFactory: EditorClassroomService.Factory,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler,
        centreInformationServiceFactory: CentreInformationService.Factory
    ): StoriesEditorSelectChildrenServiceImpl.Factory =
        object : StoriesEditorSelectChildrenServiceImpl.Factory {
            // The cast requires the information service passed in to also implement
            // EditorClassroomInformationService. If it does not, create throws ClassCastException
            // before any impl is built. The same object is then passed uncast as
            // informationService.
            override fun create(
                informationService: StoriesEditorInformationService
            ): StoriesEditorSelectChildrenServiceImpl =
                StoriesEditorSelectChildrenServiceImpl(
                    context = context,
                    sessionService = sessionService,
                    informationService = informationService,
                    classroomService = classroomServiceFactory.create(informationService as EditorClassroomInformationService),
                    htmlParser = htmlParser,
                    backgroundScheduler = backgroundScheduler,
                    centreInformationServiceFactory = centreInformationServiceFactory
                )
        }

    /**
     * The classroom factory is keyed by EditorClassroomInformationService rather than
     * StoriesEditorInformationService. Within this module it is reached only through the cast in
     * the select-children provider.
     */
    @Provides
    fun provideEditorClassroomServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): EditorClassroomService.Factory =
        object : EditorClassroomService.Factory {
            // Builds a new classroom impl per call from the captured session service and
            // scheduler.
            override fun create(
                informationService: EditorClassroomInformationService
            ): EditorClassroomService =
                EditorClassroomServiceImpl(
                    sessionService = sessionService,
                    informationService = informationService,
                    backgroundScheduler = backgroundScheduler
                )
        }

    /**
     * Returns a service, not a factory. Because the provider is unscoped, each resolution wraps
     * the StoryStyleProvider in a new StoriesEditorStylesProviderServiceImpl, and the editor
     * service factory then shares its copy across all editor services it builds.
     */
    @Provides
    fun provideStoriesEditorStylesProviderService(
        storyStyleProvider: StoryStyleProvider
    ): StoriesEditorStylesProviderService =
        StoriesEditorStylesProviderServiceImpl(storyStyleProvider)

    /**
     * Template index services are keyed by a CentreDescriptor instead of a story's information
     * service, so building one needs no editor or story descriptor.
     */
    @Provides
    fun provideStoriesEditorTemplateIndexService(
        @ApplicationContext
        context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesEditorTemplateIndexService.Factory =
        object : StoriesEditorTemplateIndexService.Factory {
            // Each call constructs a new index impl for the given centre. All of them share the
            // same context, session service, parser and scheduler captured by this provider.
            override fun create(
                centreDescriptor: CentreDescriptor
            ): StoriesEditorTemplateIndexService =
                StoriesEditorTemplateIndexServiceImpl(
                    context = context,
                    centreDescriptor = centreDescriptor,
                    sessionService = sessionService,
                    htmlParser = htmlParser,
                    backgroundScheduler = backgroundScheduler
                )
        }

    /**
     * The injected OnboardingCheckpointService is handed to the impl under the parameter name
     * serviceFactory.
     */
    @Provides
    fun provideStoriesEditorCheckpointServiceFactory(
        onboardingCheckpointService: OnboardingCheckpointService
    ): StoriesEditorCheckpointService.Factory =
        object : StoriesEditorCheckpointService.Factory {
            // Needs the content service as well as the information service, so the content service
            // has to be built before the checkpoint service.
            override fun create(
                informationService: StoriesEditorInformationService,
                contentService: StoriesEditorContentService
            ): StoriesEditorCheckpointService =
                StoriesEditorCheckpointServiceImpl(
                    serviceFactory = onboardingCheckpointService,
                    informationService = informationService,
                    contentService = contentService
                )
        }
}
