/*
 * Builds one story editor around a single DorroTiaDescriptor. An information service is created
 * from the descriptor, and every per-aspect sub-service is created from that information service,
 * with some also built from each other. Starting or stopping this feature-scoped service starts or
 * stops each sub-service in turn. Saving looks up the active education session's save service when
 * it is needed and hands it the descriptor.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorChildrenService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaServiceInternal
import com.renlabex.education.android.data.service.story.editor.save.StoriesSaveService
import com.renlabex.education.android.data.service.story.editor.styles.StoriesEditorStylesProviderService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateService
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/**
 * This class represents a service that helps to drive an editor by providing support to edit
 * different aspects of a story's state
 *
 * @param sessionService Educator's session service
 * @param detailServiceFactory Detail service
 * @param contentServiceFactory Content service
 * @param mediaServiceInternalFactory Internal media service
 * @param learningTagsServiceFactory Learning tags service
 * @param styleProviderService Styling provider service
 */
internal class StoriesEditorServiceImpl(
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

    /**
     * Declared first because Kotlin runs property initializers and init blocks in textual order,
     * and every factory call below reads this value.
     */
    private val informationService = informationServiceFactory.create(dorroTiaDescriptor)
    override val mediaService: StoriesEditorMediaService
    override val childrenService: StoriesEditorChildrenService
    override val contentService: StoriesEditorContentService

    init {
        // The content service needs the internal view of the media service
        val mediaServiceInternal = mediaServiceInternalFactory.create(informationService)
        // The cast requires the object returned by the internal factory to also implement
        // StoriesEditorMediaService; otherwise construction throws ClassCastException.
        mediaService = mediaServiceInternal as StoriesEditorMediaService
        childrenService = childrenServiceFactory.create(informationService)
        contentService = contentServiceFactory.create(
            informationService, mediaServiceInternal
        )
    }

    override val detailService = detailServiceFactory.create(informationService)
    override val dateService = dateServiceFactory.create(informationService)
    override val templateService = templateServiceFactory.create(informationService)
    override val learningTagsService = learningTagsServiceFactory.create(informationService)
    /**
     * This runs after the init block above, so contentService is already assigned here; moving
     * this initializer above the init block would make the compiler reject the read of
     * contentService.
     */
    override val checkpointService = checkpointServiceFactory.create(
        informationService, contentService
    )

    /**
     * Only the first emission of the active-session stream is used. If filterNull lets nothing
     * through, singleOrError fails with NoSuchElementException and sendSave logs the error. The
     * chain runs again on each subscription, so each save reads the session that is active at that
     * moment.
     */
    private val saveServiceSingle: Single<StoriesSaveService> = sessionService.activeEducationSessionObservable
        .take(1)
        .filterNull()
        .map { it.storiesSaveService }
        .singleOrError()

    /**
     * informationService starts before the services built from it. styleProviderService is
     * injected rather than created here, yet this service still starts and stops it.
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
     * The call may return before the save runs, and failures are only logged, so callers of save
     * and saveAndSubmit never see an error. The submit flag is passed straight to
     * StoriesSaveService.save together with this editor's descriptor.
     */
    private fun sendSave(submit: Boolean) {
        saveServiceSingle.subscribe(
            { it.save(dorroTiaDescriptor, submit) },
            { Timber.e(it, "Failed to save story") }
        )
    }
}
