/*
 * Wires the notes editor together: one information service, built from the descriptor, is created
 * first and passed into every sub-service factory, so all of them share it. The media service is
 * kept as its internal type for the content service but exposed through the narrower public
 * interface. saveAndSubmit looks up the notes save service from the active education session and
 * saves this service's descriptor.
 */
package renlabex.data.service.note.editor

import io.reactivex.rxjava3.core.Single
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.note.editor.category.NotesEditorCategoryService
import renlabex.data.service.note.editor.child.NotesEditorChildService
import renlabex.data.service.note.editor.content.NotesEditorContentService
import renlabex.data.service.note.editor.detail.NotesEditorDetailService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import renlabex.data.service.note.editor.media.NotesEditorMediaService
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal
import renlabex.data.service.note.editor.save.NotesSaveService
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import timber.log.Timber

class NotesEditorServiceImpl(
    override val evmeMexDescriptor: EvmeMexDescriptor,
    private val sessionService: SessionService,
    detailServiceFactory: NotesEditorDetailService.Factory,
    childServiceFactory: NotesEditorChildService.Factory,
    contentServiceFactory: NotesEditorContentService.Factory,
    mediaServiceInternalFactory: NotesEditorMediaServiceInternal.Factory,
    informationServiceFactory: NotesEditorInformationService.Factory,
    categoryServiceFactory: NotesEditorCategoryService.Factory,
    linkedPostsServiceFactory: NotesEditorLinkedPostsService.Factory
) : FeatureScopedService(), NotesEditorService {

    // Child services are started and stopped together with this service.
    private val informationService: NotesEditorInformationService =
        informationServiceFactory.create(evmeMexDescriptor)

    /**
     * Declared before contentService, which receives this instance; property initializers run top
     * to bottom.
     */
    private val mediaServiceInternal: NotesEditorMediaServiceInternal =
        mediaServiceInternalFactory.create(informationService)

    override val mediaService: NotesEditorMediaService = mediaServiceInternal

    override val childService: NotesEditorChildService = childServiceFactory.create(informationService)

    override val contentService: NotesEditorContentService =
        contentServiceFactory.create(informationService, mediaServiceInternal)

    override val detailService: NotesEditorDetailService = detailServiceFactory.create(informationService)

    override val categoryService: NotesEditorCategoryService = categoryServiceFactory.create(informationService)

    override val linkedPostsService: NotesEditorLinkedPostsService =
        linkedPostsServiceFactory.create(informationService)

    /**
     * Only the first emitted session is used, and singleOrError errors if nothing passes
     * filterNull. The chain is deferred, so the lookup runs again on each subscription, that is,
     * on each saveAndSubmit call.
     */
    private val saveServiceSingle: Single<NotesSaveService> = sessionService
        .activeEducationSessionObservable
        .take(1)
        .filterNull()
        .map(EducationSession::notesSaveService)
        .singleOrError()

    /**
     * The information service starts first, and the sub-services follow in the same order that
     * onStop uses.
     */
    override fun onStart() {
        informationService.start()
        detailService.start()
        contentService.start()
        mediaService.start()
        childService.start()
        categoryService.start()
        linkedPostsService.start()
    }

    /**
     * The information service is stopped first, before the sub-services that were built from it.
     */
    override fun onStop() {
        informationService.stop()
        detailService.stop()
        contentService.stop()
        mediaService.stop()
        childService.stop()
        categoryService.stop()
        linkedPostsService.stop()
    }

    /**
     * The returned Disposable is not kept, so this call cannot be cancelled. A failed session
     * lookup is logged with Timber rather than thrown to the caller.
     */
    override fun saveAndSubmit() {
        saveServiceSingle.subscribe(
            { it.save(evmeMexDescriptor) },
            { Timber.e(it, "Failed to save note") }
        )
    }
}
