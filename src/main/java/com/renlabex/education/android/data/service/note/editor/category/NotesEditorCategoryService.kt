/*
 * Gives the note editor read access to the note's category and a way to choose a new one, with
 * each instance built around the editor's information service.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService

import io.reactivex.rxjava3.core.Observable

interface NotesEditorCategoryService : Service {

    interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorCategoryService
    }

    /**
     * This emits an empty Optional when the note has no category.
     */
    val categoryObservable: Observable<Optional<CategoryPreview>>
    fun selected(category: CategoryPreview)
}
