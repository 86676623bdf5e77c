/*
 * Maps an editor service to the editor type Single from its detail service, so a
 * flatMapSingle-style step can read the type once for each service emission.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.data.service.note.editor.detail.NotesEditorType

internal object EditorTypeSingleMapper : Function<NotesEditorService, SingleSource<out NotesEditorType>> {

    override fun apply(editorService: NotesEditorService): SingleSource<out NotesEditorType> {
        return editorService.detailService.typeSingle
    }
}
