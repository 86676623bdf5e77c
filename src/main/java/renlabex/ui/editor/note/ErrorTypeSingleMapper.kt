/*
 * Maps an editor service to its detail service's typeSingle. The body matches
 * EditorTypeSingleMapper and TypeSingleMapper, so all three yield the same Single.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.detail.NotesEditorType

internal object ErrorTypeSingleMapper : Function<NotesEditorService, SingleSource<out NotesEditorType>> {

    override fun apply(it: NotesEditorService): SingleSource<out NotesEditorType> {
        return it.detailService.typeSingle
    }
}
