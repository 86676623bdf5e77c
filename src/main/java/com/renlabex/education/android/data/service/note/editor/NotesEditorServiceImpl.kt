/*
 * Manages one note being edited by building a single information service from the note's
 * descriptor and handing it to the factories for the media, child, content, detail, category and
 * linked-posts services. The content service also gets the internal media service, which is the
 * same object exposed publicly as mediaService. onStart starts all seven services and onStop stops
 * them, with the information service first each time. saveAndSubmit looks up the save service from
 * the active education session and saves the note by its descriptor.
 */
package com.renlabex.education.android.data.service.note.editor

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorCategoryService
import com.renlabex.education.android.data.service.note.editor.child.NotesEditorChildService
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorDetailService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceInternal
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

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

    /**
     * This is declared first because Kotlin runs property initializers in declaration order, and
     * every sub-service factory below receives this instance.
     */
    private val informationService = informationServiceFactory.create(evmeMexDescriptor)
    private val mediaServiceInternal = mediaServiceInternalFactory.create(informationService)

    /**
     * The same object as mediaServiceInternal is exposed through the public interface, so the
     * content service and outside callers share one media state.
     */
    override val mediaService: NotesEditorMediaService = mediaServiceInternal as NotesEditorMediaService
    override val childService = childServiceFactory.create(informationService)
    override val contentService = contentServiceFactory.create(informationService, mediaServiceInternal)
    override val detailService = detailServiceFactory.create(informationService)
    override val categoryService = categoryServiceFactory.create(informationService)
    override val linkedPostsService = linkedPostsServiceFactory.create(informationService)

    /**
     * This Single is cold, so it reads the session again on each subscribe. If the first session
     * emitted is filtered out, the stream completes empty and singleOrError signals an error.
     */
    private val saveServiceSingle = sessionService.getActiveEducationSessionObservable()
        .take(1)
        .filterNull()
        .map { it.notesSaveService }
        .singleOrError()

    /**
     * The shared information service starts before the services that were built on it.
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
     * Services are stopped in the same order they were started.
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
     * The returned Disposable is dropped, so the save is not cancelled by this service. A failure,
     * including a missing session, is only logged.
     */
    override fun saveAndSubmit() {
        saveServiceSingle.subscribe(
            { saveService -> saveService.save(evmeMexDescriptor) },
            { Timber.e(it, "Failed to save note") }
        )
    }
}
