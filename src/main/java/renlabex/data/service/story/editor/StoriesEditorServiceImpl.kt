/*
 * Assembles the story editor from sub-services that all share one information service built for
 * the descriptor, starts and stops them together, and sends saves through the active session's
 * save service. Construction wires the sub-services together, and onStart and onStop fan out to
 * each of them. save and saveAndSubmit both go through sendSave and differ only in the submit
 * flag.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.core.Single
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import renlabex.data.service.story.editor.child.StoriesEditorChildrenService
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.date.StoriesEditorDateService
import renlabex.data.service.story.editor.detail.StoriesEditorDetailService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.media.StoriesEditorMediaService
import renlabex.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import renlabex.data.service.story.editor.save.StoriesSaveService
import renlabex.data.service.story.editor.styles.StoriesEditorStylesProviderService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService
import renlabex.data.service.story.editor.template.StoriesEditorTemplateService
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import timber.log.Timber

class StoriesEditorServiceImpl(
    override val dorroTiaDescriptor: DorroTiaDescriptor,
    private val sessionService: SessionService,
    detailServiceFactory: StoriesEditorDetailService.Factory,
    childrenServiceFactory: StoriesEditorChildrenService.Factory,
    contentServiceFactory: StoriesEditorContentService.Factory,
    mediaServiceInternalFactory: StoriesEditorMediaServiceInternal.Factory,
    learningTagsServiceFactory: StoriesEditorLearningTagsService.Factory,
    informationServiceFactory: StoriesEditorInformationService.Factory,
    dateServiceFactory: StoriesEditorDateService.Factory,
    templateServiceFactory: StoriesEditorTemplateService.Factory,
    checkpointServiceFactory: StoriesEditorCheckpointService.Factory,
    override val styleProviderService: StoriesEditorStylesProviderService
) : FeatureScopedService(), StoriesEditorService {
    override val detailService: StoriesEditorDetailService
    override val dateService: StoriesEditorDateService
    override val contentService: StoriesEditorContentService
    override val mediaService: StoriesEditorMediaService
    override val childrenService: StoriesEditorChildrenService
    override val learningTagsService: StoriesEditorLearningTagsService
    override val templateService: StoriesEditorTemplateService
    override val checkpointService: StoriesEditorCheckpointService

    private val saveServiceSingle: Single<StoriesSaveService>
    /**
     * Declared above the init block so it is already set when init hands it to every factory.
     * Kotlin runs property initializers and init blocks in textual order, so moving it below init
     * would leave it unset there.
     */
    private val informationService =
        informationServiceFactory.create(dorroTiaDescriptor)

    init {
        val mediaServiceInternal = mediaServiceInternalFactory.create(informationService)
        // One internal media object serves as the public mediaService and as the collaborator
        // given to the content service, so both share its state. The cast fails at construction if
        // the internal type does not also implement StoriesEditorMediaService.
        mediaService = mediaServiceInternal as StoriesEditorMediaService
        childrenService = childrenServiceFactory.create(informationService)
        contentService = contentServiceFactory.create(informationService, mediaServiceInternal)
        detailService = detailServiceFactory.create(informationService)
        dateService = dateServiceFactory.create(informationService)
        templateService = templateServiceFactory.create(informationService)
        learningTagsService = learningTagsServiceFactory.create(informationService)
        // This must stay after contentService is assigned, because the checkpoint service is built
        // on top of it.
        checkpointService = checkpointServiceFactory.create(informationService, contentService)

        // Nothing here runs until sendSave subscribes, and each subscription takes only the first
        // session value. If filterNull drops that value, the stream completes empty and
        // singleOrError turns that into an error, which sendSave logs instead of saving.
        saveServiceSingle = sessionService
            .activeEducationSessionObservable
            .take(1)
            .filterNull()
            .map(EducationSession::storiesSaveService)
            .singleOrError()
    }

    /**
     * The shared informationService starts before the services built from it. styleProviderService
     * is injected rather than created here, but its start and stop are still driven from this
     * class.
     */
    override fun onStart() {
        informationService.start()
        detailService.start()
        dateService.start()
        contentService.start()
        mediaService.start()
        childrenService.start()
        learningTagsService.start()
        styleProviderService.start()
        templateService.start()
        checkpointService.start()
    }

    /**
     * Stops run in the same order as onStart, with the information service first, not in reverse.
     */
    override fun onStop() {
        informationService.stop()
        detailService.stop()
        dateService.stop()
        contentService.stop()
        mediaService.stop()
        childrenService.stop()
        learningTagsService.stop()
        styleProviderService.stop()
        templateService.stop()
        checkpointService.stop()
    }

    override fun save() {
        sendSave(submit = false)
    }

    override fun saveAndSubmit() {
        sendSave(submit = true)
    }

    /**
     * Each call subscribes again, so the session is looked up at save time. The save service
     * receives the same descriptor this editor was built with.
     */
    private fun sendSave(submit: Boolean) {
        saveServiceSingle.subscribe(
            { service -> service.save(dorroTiaDescriptor, submit) },
            { throwable -> Timber.e(throwable, "Failed to save story") }
        )
    }
}
