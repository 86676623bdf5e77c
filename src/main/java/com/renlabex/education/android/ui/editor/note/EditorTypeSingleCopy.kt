/*
 * Does the same mapping as EditorTypeSingle: given an editor service, it returns its detail
 * service's type single, so a stream of services can be flat-mapped into editor types.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorType
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal object EditorTypeSingleCopy : Function<NotesEditorService, SingleSource<out NotesEditorType>> {

    override fun apply(editorService: NotesEditorService): SingleSource<out NotesEditorType> {
        return editorService.detailService.typeSingle
    }
}
