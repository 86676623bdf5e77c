package renlabex.data.service.note.editor

import renlabex.data.service.Service
import renlabex.data.service.note.editor.category.NotesEditorCategoryService
import renlabex.data.service.note.editor.child.NotesEditorChildService
import renlabex.data.service.note.editor.content.NotesEditorContentService
import renlabex.data.service.note.editor.detail.NotesEditorDetailService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import renlabex.data.service.note.editor.media.NotesEditorMediaService

/**
 * Service backing the notes editor.
 */
interface NotesEditorService : Service, EvmeMexDescriptorConvertible {

    /**
     * Builds an editor bound to one note descriptor; every sub-service exposed below shares that
     * note.
     */
    interface Factory {
        /**
         * The descriptor becomes this service's evmeMexDescriptor and is the one saveAndSubmit
         * writes.
         */
        fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorService
    }

    /** Child related services. */
    val childService: NotesEditorChildService

    /** Content related services. */
    val contentService: NotesEditorContentService

    /** Detail related services. */
    val detailService: NotesEditorDetailService

    /** Media related services. */
    val mediaService: NotesEditorMediaService

    /** Category related services. */
    val categoryService: NotesEditorCategoryService

    /** Saves and submits the note. */
    fun saveAndSubmit()

    /** Linked posts related services. **/
    val linkedPostsService: NotesEditorLinkedPostsService
}
