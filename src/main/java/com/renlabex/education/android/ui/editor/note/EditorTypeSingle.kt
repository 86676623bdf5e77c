/*
 * Maps an editor service to the single that yields its note editor type, read from the detail
 * service, for use when flat-mapping a service stream into editor types.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorType
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object EditorTypeSingle : Function<NotesEditorService, SingleSource<out NotesEditorType>> {

    override fun apply(editorService: NotesEditorService): SingleSource<out NotesEditorType> {
        return editorService.detailService.typeSingle
    }
}
