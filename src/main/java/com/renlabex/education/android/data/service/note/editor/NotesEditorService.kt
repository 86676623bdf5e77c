/*
 * Splits a note editor into sub-services for detail, child, media, content, category and linked
 * posts. These sit behind one Service that can be converted to a descriptor and offers
 * saveAndSubmit. Callers work through the sub-service for the concern they edit, then call
 * saveAndSubmit.
 */
package com.renlabex.education.android.data.service.note.editor

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorCategoryService
import com.renlabex.education.android.data.service.note.editor.child.NotesEditorChildService
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorDetailService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import com.renlabex.education.android.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService

interface NotesEditorService : EvmeMexDescriptorConvertible, Service {
    val detailService: NotesEditorDetailService
    val childService: NotesEditorChildService
    val mediaService: NotesEditorMediaService
    val contentService: NotesEditorContentService
    val categoryService: NotesEditorCategoryService
    val linkedPostsService: NotesEditorLinkedPostsService

    /**
     * Returns nothing, so callers observing its outcome must watch the state streams rather than a
     * return value.
     */
    fun saveAndSubmit()

    /**
     * Takes the same EvmeMexDescriptor type as the information service factory, so both can be
     * created from one descriptor.
     */
    interface Factory {
        fun create(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorService
    }
}
