/*
 * Maps an editor service to the editor type Single of its detail service, for flatMapSingle-style
 * steps. It has the same body as EditorTypeSingleMapper.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.detail.NotesEditorType

internal object TypeSingleMapper : Function<NotesEditorService, SingleSource<out NotesEditorType>> {

    override fun apply(editorService: NotesEditorService): SingleSource<out NotesEditorType> {
        return editorService.detailService.typeSingle
    }
}
