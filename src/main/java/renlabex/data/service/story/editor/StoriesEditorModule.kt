/*
 * Wires up, through Hilt, the factories that build the services behind one story editor and hands
 * them to the app-wide singleton component. The preload factory wraps the editor service factory,
 * and the editor service factory receives every sub-service factory plus the styles provider. Most
 * sub-service factories take a StoriesEditorInformationService, which is built per
 * DorroTiaDescriptor, so that object is the state a given editor's sub-services share. The
 * parameter types also fix a build order: the information service comes first, then media, then
 * content (which needs media), then the checkpoint service (which needs content).
 */
package renlabex.data.service.story.editor

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import io.reactivex.rxjava3.core.Scheduler

import renlabex.data.html.HtmlParser
import renlabex.data.html.HtmlSerializer
import renlabex.data.html.StoryStyleProvider
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointServiceImpl
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.child.EditorClassroomInformationService
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.data.service.story.editor.child.EditorClassroomServiceImpl
import renlabex.data.service.story.editor.child.StoriesEditorChildrenService
import renlabex.data.service.story.editor.child.StoriesEditorChildrenServiceImpl
import renlabex.data.service.story.editor.child.StoriesEditorSelectChildrenServiceImpl
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorContentServiceImpl
import renlabex.data.service.story.editor.date.StoriesEditorDateService
import renlabex.data.service.story.editor.date.StoriesEditorDateServiceImpl
import renlabex.data.service.story.editor.detail.StoriesEditorDetailService
import renlabex.data.service.story.editor.detail.StoriesEditorDetailServiceImpl
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceImpl
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import renlabex.data.service.story.editor.styles.StoriesEditorStylesProviderService
import renlabex.data.service.story.editor.styles.StoriesEditorStylesProviderServiceImpl
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsFolderServiceImpl
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsSearchServiceImpl
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsServiceImpl
import renlabex.data.service.story.editor.template.StoriesEditorTemplateIndexService
import renlabex.data.service.story.editor.template.StoriesEditorTemplateIndexServiceImpl
import renlabex.data.service.story.editor.template.StoriesEditorTemplateService
import renlabex.data.service.story.editor.template.StoriesEditorTemplateServiceImpl
import renlabex.data.service.user.UserService
import renlabex.data.service.user.preferences.OnboardingCheckpointService
import renlabex.data.session.SessionService
import renlabex.di.WeakFactory

/**
 * None of these provider methods carries a scope annotation, so Dagger may call a method again for
 * each injection request and hand out a fresh factory object each time, even though the module
 * lives in SingletonComponent.
 */
@Module
@InstallIn(SingletonComponent::class)
class StoriesEditorModule {
    /**
     * Unlike the other factories here, this one extends WeakFactory and sends construction through
     * createOrResolve, keyed by the instance token. Any reuse of an existing preload service for
     * an equal token is decided in that inherited logic, not in this module.
     */
    @Provides
    fun provideStoriesEditorPreloadServiceFactory(
        storiesEditorServiceFactory: StoriesEditorService.Factory,
        sessionService: SessionService,
        gson: Gson,
        backgroundScheduler: Scheduler
    ): StoriesEditorPreloadService.Factory = object : WeakFactory<StoriesEditorInstanceToken, StoriesEditorPreloadService>(), StoriesEditorPreloadService.Factory {
        // Only instanceToken.type reaches the implementation; the token itself is used solely as
        // the key given to createOrResolve.
        override fun create(instanceToken: StoriesEditorInstanceToken): StoriesEditorPreloadService = createOrResolve(instanceToken) {
            StoriesEditorPreloadServiceImpl(
                type = instanceToken.type,
                storiesEditorServiceFactory = storiesEditorServiceFactory,
                sessionService = sessionService,
                gson = gson,
                backgroundScheduler = backgroundScheduler
            )
        }
    }

    /**
     * Builds one editor service per DorroTiaDescriptor and hands it every sub-factory instead of
     * ready-made sub-services, so the implementation decides when each part is built and which
     * information service it gets. The styles provider is the one dependency passed as an instance
     * rather than a factory.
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
    ): StoriesEditorService.Factory = object : StoriesEditorService.Factory {
        override fun create(dorroTiaDescriptor: DorroTiaDescriptor): StoriesEditorService =
            StoriesEditorServiceImpl(
                dorroTiaDescriptor = dorroTiaDescriptor,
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
     * The detail service is the only sub-service here that also gets the UserService; like the
     * others, it receives the shared information service plus the background scheduler.
     */
    @Provides
    fun provideStoriesEditorDetailServiceFactory(
        userService: UserService,
        backgroundScheduler: Scheduler
    ): StoriesEditorDetailService.Factory = object : StoriesEditorDetailService.Factory {
        override fun create(informationService: StoriesEditorInformationService): StoriesEditorDetailService =
            StoriesEditorDetailServiceImpl(userService, informationService, backgroundScheduler)
    }

    /**
     * The content service depends on both the information service and a media service, so a caller
     * must build media before content and should pass in the same information service that the
     * media service was built with.
     */
    @Provides
    fun provideStoriesEditorContentServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        htmlSerializer: HtmlSerializer,
        backgroundScheduler: Scheduler
    ): StoriesEditorContentService.Factory = object : StoriesEditorContentService.Factory {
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
     * Media services need only the session, the information service and the scheduler. Because the
     * content and checkpoint services sit downstream of media, a single media instance can end up
     * feeding both through the content service.
     */
    @Provides
    fun provideStoriesEditorMediaServiceInternalFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorMediaServiceInternal.Factory = object : StoriesEditorMediaServiceInternal.Factory {
        override fun create(informationService: StoriesEditorInformationService): StoriesEditorMediaServiceInternal =
            StoriesEditorMediaServiceImpl(sessionService, informationService, backgroundScheduler)
    }

    /**
     * This is the single factory keyed by DorroTiaDescriptor rather than by an existing service.
     * Every other per-editor factory in this module takes the information service it produces,
     * directly or through another service.
     */
    @Provides
    fun provideStoriesEditorInformationServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesEditorInformationService.Factory = object : StoriesEditorInformationService.Factory {
        override fun create(dorroTiaDescriptor: DorroTiaDescriptor): StoriesEditorInformationService =
            StoriesEditorInformationServiceImpl(
                dorroTiaDescriptor = dorroTiaDescriptor,
                context = context,
                sessionService = sessionService,
                htmlParser = htmlParser,
                backgroundScheduler = backgroundScheduler
            )
    }

    /**
     * The session service and scheduler are shared between the tags service and the two
     * sub-services it builds, and both sub-services are created at once whenever create runs, not
     * lazily.
     */
    @Provides
    fun provideStoriesEditorLearningTagsServiceFactory(
        sessionService: SessionService,
        folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory,
        searchServiceFactory: StoriesEditorLearningTagsSearchService.Factory,
        backgroundScheduler: Scheduler
    ): StoriesEditorLearningTagsService.Factory = object : StoriesEditorLearningTagsService.Factory {
        // The folder service here always starts at ValvoLiaDescriptor.rootDescriptor, and the
        // search service gets the folder factory itself so it can build folder services for any
        // descriptor it finds. Both share the one informationService, so search results and folder
        // browsing see the same editor state.
        override fun create(informationService: StoriesEditorInformationService): StoriesEditorLearningTagsService =
            StoriesEditorLearningTagsServiceImpl(
                sessionService = sessionService,
                rootFolderService = folderServiceFactory.create(ValvoLiaDescriptor.rootDescriptor, informationService),
                searchService = searchServiceFactory.create(informationService, folderServiceFactory),
                informationService = informationService,
                backgroundScheduler = backgroundScheduler
            )
    }

    /**
     * The search service receives the folder factory as a call argument rather than through
     * injection, because the tags factory above passes its own folder factory in at create time.
     */
    @Provides
    fun provideStoriesEditorLearningTagsSearchServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorLearningTagsSearchService.Factory = object : StoriesEditorLearningTagsSearchService.Factory {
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
     * The factory passes itself (the anonymous object, not the module) into every folder service
     * it builds. That lets a folder service create folder services for other descriptors with the
     * same session, scheduler and provider.
     */
    @Provides
    fun provideStoriesEditorLearningTagsFolderServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorLearningTagsFolderService.Factory = object : StoriesEditorLearningTagsFolderService.Factory {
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
     * The date service follows the same pattern as detail and media: one per information service,
     * running its work on the injected background scheduler.
     */
    @Provides
    fun provideStoriesEditorDateServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): StoriesEditorDateService.Factory = object : StoriesEditorDateService.Factory {
        override fun create(informationService: StoriesEditorInformationService): StoriesEditorDateService =
            StoriesEditorDateServiceImpl(sessionService, informationService, backgroundScheduler)
    }

    /**
     * The template service factory needs no injected dependencies; each service it builds depends
     * only on the information service handed to create.
     */
    @Provides
    fun provideStoriesEditorTemplateServiceFactory(): StoriesEditorTemplateService.Factory =
        object : StoriesEditorTemplateService.Factory {
            override fun create(informationService: StoriesEditorInformationService): StoriesEditorTemplateService =
                StoriesEditorTemplateServiceImpl(informationService)
        }

    /**
     * Each children service gets its own select service, built here from the same information
     * service, so the two always observe one editor's state rather than separate ones.
     */
    @Provides
    fun provideStoriesEditorChildrenServiceFactory(
        storiesEditorSelectChildrenServiceFactory: StoriesEditorSelectChildrenServiceImpl.Factory
    ): StoriesEditorChildrenService.Factory = object : StoriesEditorChildrenService.Factory {
        override fun create(informationService: StoriesEditorInformationService): StoriesEditorChildrenService =
            StoriesEditorChildrenServiceImpl(
                informationService = informationService,
                selectService = storiesEditorSelectChildrenServiceFactory.create(informationService)
            )
    }

    /**
     * The provider returns the concrete StoriesEditorSelectChildrenServiceImpl.Factory, not an
     * interface, because the children factory above depends on that exact type.
     */
    @Provides
    fun provideStoriesEditorSelectChildrenServiceFactory(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        classroomServiceFactory: EditorClassroomService.Factory,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler,
        centreInformationServiceFactory: CentreInformationService.Factory
    ): StoriesEditorSelectChildrenServiceImpl.Factory = object : StoriesEditorSelectChildrenServiceImpl.Factory {
        // The classroom service is created per select service. The StoriesEditorInformationService
        // is passed where an EditorClassroomInformationService is expected, which compiles in
        // Kotlin only if the former is a subtype of the latter. The centre information factory is
        // passed through unused here, for the implementation to call.
        override fun create(informationService: StoriesEditorInformationService): StoriesEditorSelectChildrenServiceImpl =
            StoriesEditorSelectChildrenServiceImpl(
                context = context,
                sessionService = sessionService,
                informationService = informationService,
                classroomService = classroomServiceFactory.create(informationService),
                htmlParser = htmlParser,
                backgroundScheduler = backgroundScheduler,
                centreInformationServiceFactory = centreInformationServiceFactory
            )
    }

    @Provides
    fun provideEditorClassroomServiceFactory(
        sessionService: SessionService,
        backgroundScheduler: Scheduler
    ): EditorClassroomService.Factory = object : EditorClassroomService.Factory {
        // This factory takes an EditorClassroomInformationService rather than the editor
        // information service, so it can be used with any implementation of that narrower type,
        // not only the editor's.
        override fun create(informationService: EditorClassroomInformationService): EditorClassroomService =
            EditorClassroomServiceImpl(
                sessionService = sessionService,
                informationService = informationService,
                backgroundScheduler = backgroundScheduler
            )
    }

    /**
     * Unlike the other providers, this returns a ready service rather than a factory. It wraps the
     * StoryStyleProvider and goes straight into the editor service factory as a shared instance
     * for every editor built from that factory object.
     */
    @Provides
    fun provideStoriesEditorStylesProviderService(
        storyStyleProvider: StoryStyleProvider
    ): StoriesEditorStylesProviderService =
        StoriesEditorStylesProviderServiceImpl(storyStyleProvider)

    /**
     * Despite the method name, this returns a factory. It is keyed by CentreDescriptor rather than
     * by an information service, so template index services are not tied to any single editor
     * instance and are not passed into the editor service factory.
     */
    @Provides
    fun provideStoriesEditorTemplateIndexService(
        @ApplicationContext context: Context,
        sessionService: SessionService,
        htmlParser: HtmlParser,
        backgroundScheduler: Scheduler
    ): StoriesEditorTemplateIndexService.Factory = object : StoriesEditorTemplateIndexService.Factory {
        override fun create(centreDescriptor: CentreDescriptor): StoriesEditorTemplateIndexService =
            StoriesEditorTemplateIndexServiceImpl(
                context = context,
                centreDescriptor = centreDescriptor,
                sessionService = sessionService,
                htmlParser = htmlParser,
                backgroundScheduler = backgroundScheduler
            )
    }

    /**
     * A checkpoint service needs a content service, so it can only be built after content, which
     * in turn needs media. Together with the information service, these two arguments tie the
     * onboarding checkpoint logic to one editor's state.
     */
    @Provides
    fun provideStoriesEditorCheckpointServiceFactory(
        onboardingCheckpointService: OnboardingCheckpointService
    ): StoriesEditorCheckpointService.Factory = object : StoriesEditorCheckpointService.Factory {
        override fun create(
            informationService: StoriesEditorInformationService,
            contentService: StoriesEditorContentService
        ): StoriesEditorCheckpointService =
            StoriesEditorCheckpointServiceImpl(
                onboardingCheckpointService = onboardingCheckpointService,
                informationService = informationService,
                contentService = contentService
            )
    }
}
