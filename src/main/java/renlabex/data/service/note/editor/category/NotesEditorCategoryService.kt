/*
 * Declares how a note editor records the chosen category and exposes the current one, with a
 * factory that binds each instance to an information service.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.api.entity.CategoryPreview
import renlabex.data.service.Service
import renlabex.data.service.note.editor.NotesEditorInformationService

interface NotesEditorCategoryService : Service {
    /**
     * Null is allowed; the implementation passes it through as having no category.
     */
    fun selected(category: CategoryPreview?)
    val categoryObservable: Observable<Optional<CategoryPreview>>

    interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorCategoryService
    }
}
